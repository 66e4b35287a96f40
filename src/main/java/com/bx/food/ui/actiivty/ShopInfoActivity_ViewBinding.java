/*
 * Connects ShopInfoActivity's view fields to its layout. The constructor finds each view by id
 * under a root view, checks its type, and assigns it to the matching activity field. unbind clears
 * this binder's target and then sets every one of those fields back to null. The unbind method
 * shown here can only run once.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.food.R;
import com.stx.xhb.androidx.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Keeps a reference to the activity from construction until unbind, and that reference is how
 * unbind reaches the fields it clears.
 */
public class ShopInfoActivity_ViewBinding implements Unbinder {
  private ShopInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is absent or the view is not
   * of the stated class, so a mismatch surfaces here rather than in later field use.
   */
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    this.target = target;

    target.linear_kefu = Utils.findRequiredViewAsType(source, R.id.linear_kefu, "field 'linear_kefu'", LinearLayout.class);
    target.linear_shop = Utils.findRequiredViewAsType(source, R.id.linear_shop, "field 'linear_shop'", LinearLayout.class);
    target.linear_goumai = Utils.findRequiredViewAsType(source, R.id.linear_goumai, "field 'linear_goumai'", LinearLayout.class);
    target.tv_mony_out = Utils.findRequiredViewAsType(source, R.id.tv_mony_out, "field 'tv_mony_out'", TextView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    target.tagflow = Utils.findRequiredViewAsType(source, R.id.tagflow, "field 'tagflow'", TagFlowLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.tv_f = Utils.findRequiredViewAsType(source, R.id.tv_f, "field 'tv_f'", TextView.class);
    target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_mony = Utils.findRequiredViewAsType(source, R.id.tv_mony, "field 'tv_mony'", TextView.class);
    target.tv_xuanze = Utils.findRequiredViewAsType(source, R.id.tv_xuanze, "field 'tv_xuanze'", TextView.class);
    target.shop_logo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shop_logo'", ImageView.class);
    target.tv_shop_title = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tv_shop_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_zaishou = Utils.findRequiredViewAsType(source, R.id.tv_zaishou, "field 'tv_zaishou'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tv_monys = Utils.findRequiredViewAsType(source, R.id.tv_monys, "field 'tv_monys'", TextView.class);
    target.tv_prigre = Utils.findRequiredViewAsType(source, R.id.tv_prigre, "field 'tv_prigre'", TextView.class);
    target.huanjing_prigress = Utils.findRequiredViewAsType(source, R.id.huanjing_prigress, "field 'huanjing_prigress'", ProgressBar.class);
    target.tv_time_totle = Utils.findRequiredViewAsType(source, R.id.tv_time_totle, "field 'tv_time_totle'", TextView.class);
    target.tv_jindian = Utils.findRequiredViewAsType(source, R.id.tv_jindian, "field 'tv_jindian'", TextView.class);
    target.tv_view1 = Utils.findRequiredViewAsType(source, R.id.tv_view1, "field 'tv_view1'", TextView.class);
    target.rele_recycler = Utils.findRequiredViewAsType(source, R.id.rele_recycler, "field 'rele_recycler'", RelativeLayout.class);
    target.tv_kucun = Utils.findRequiredViewAsType(source, R.id.tv_kucun, "field 'tv_kucun'", TextView.class);
    target.tv_jieti = Utils.findRequiredViewAsType(source, R.id.tv_jieti, "field 'tv_jieti'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.recycler_jieti = Utils.findRequiredViewAsType(source, R.id.recycler_jieti, "field 'recycler_jieti'", RecyclerView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the target was set to null during the
   * first call.
   */
  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated call fails at the check above and
    // never reaches a partly cleared activity.
    this.target = null;

    // After this point every bound field is null, so code running later, such as a timer tick or a
    // pending network callback that touches these views, would get a NullPointerException.
    target.linear_kefu = null;
    target.linear_shop = null;
    target.linear_goumai = null;
    target.tv_mony_out = null;
    target.tv_view = null;
    target.tagflow = null;
    target.relative = null;
    target.tv_s = null;
    target.tv_f = null;
    target.tv_m = null;
    target.tv_title = null;
    target.tv_mony = null;
    target.tv_xuanze = null;
    target.shop_logo = null;
    target.tv_shop_title = null;
    target.tv_num = null;
    target.tv_zaishou = null;
    target.webview = null;
    target.tv_monys = null;
    target.tv_prigre = null;
    target.huanjing_prigress = null;
    target.tv_time_totle = null;
    target.tv_jindian = null;
    target.tv_view1 = null;
    target.rele_recycler = null;
    target.tv_kucun = null;
    target.tv_jieti = null;
    target.banner = null;
    target.recycler_jieti = null;
  }
}
