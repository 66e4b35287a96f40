/*
 * Declares the app's server API as a Retrofit interface. Each method maps to a POST on a path
 * relative to the base URL set in RetrofitUtils.getDefault, so with a base ending in a slash,
 * "index/index" is simply appended to it. Most methods send form-encoded fields, usually the time,
 * sign and token trio plus endpoint-specific strings such as page, id or goods_id. Responses are
 * parsed into bean types and returned as RxJava2 Observables through the RxJava2 call adapter
 * registered there, and the request runs only when the Observable is subscribed.
 */
package com.bx.food.net;

import com.bx.food.bean.AddListbean;
import com.bx.food.bean.BaseBean;
import com.bx.food.bean.BoutiBean;
import com.bx.food.bean.BusinessGoods;
import com.bx.food.bean.Buybean;
import com.bx.food.bean.ClassA;
import com.bx.food.bean.ClassB;
import com.bx.food.bean.CodeLoginBean;
import com.bx.food.bean.CouponBean;
import com.bx.food.bean.CustimBean;
import com.bx.food.bean.IndexBean;
import com.bx.food.bean.MyGoodsOrderInfoBean;
import com.bx.food.bean.MycouponBean;
import com.bx.food.bean.NewList;
import com.bx.food.bean.OrderBean;
import com.bx.food.bean.Pagebean;
import com.bx.food.bean.ProvinceBean;
import com.bx.food.bean.RushListBean;
import com.bx.food.bean.ShopGoodAbean;
import com.bx.food.bean.SubmitGoodsOrder;
import com.bx.food.bean.Userbean;
import com.bx.food.bean.WxBean;
import com.bx.food.bean.classBbb;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MainService {

    /*接口*/

    //获取首页
    @POST("index/index")
    @FormUrlEncoded
    Observable<IndexBean> getindex(@Field("time") String time, @Field("sign") String sign,
                                   @Field("token") String token);

    //发送短信验证码
    @POST("user/sendSmsVerify")
    @FormUrlEncoded
    Observable<BaseBean> getCode(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("phone") String phone,
            @Field("type") String type);

    //免登录验证码/密码登录
    @POST("user/codelogin")
    @FormUrlEncoded
    Observable<CodeLoginBean> getCodeLogin(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("user_phone") String user_phone,
            @Field("verify_code") String verify_code,
            @Field("type") String type);

    //第一次登录的微信授权
    @POST("user/codelogin")
    @FormUrlEncoded
    Observable<CodeLoginBean> getCodeLogin2(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("user_phone") String user_phone,
            @Field("verify_code") String verify_code,
            @Field("type") String type, @Field("openid") String openid);

    //用户登录
    @POST("user/userLogin")
    @FormUrlEncoded
    Observable<CodeLoginBean> userLogin(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("user_phone") String user_phone,
            @Field("login_pwd") String login_pwd,
            @Field("type") String type);

    //微信登录
    @POST("user/wechatLogin")
    @FormUrlEncoded
    Observable<CodeLoginBean> wechatLogin(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("openid") String openid);

    //完善用户信息--注册
    @POST("user/userReg")
    @FormUrlEncoded
    Observable<BaseBean> userReg(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("user_phone") String user_phone,
            @Field("verify_code") String verify_code,
            @Field("login_pwd") String login_pwd);


    //首次授权登录完善用户信息--注册绑定
    @POST("user/editLoginPwd")
    @FormUrlEncoded
    Observable<BaseBean> editLoginPwd(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("user_phone") String user_phone,
            @Field("verify_code") String verify_code,
            @Field("login_pwd") String login_pwd);


    //获取用户信息
    @POST("user/getUserCenterMessage")
    @FormUrlEncoded
    Observable<Userbean> getUserCenterMessage(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //编辑用户头像
    @Multipart
    @POST("user/edithead")
    Observable<BaseBean> edithead(
            @Query("time") String time,
            @Query("sign") String sign,
            @Query("token") String token,
            @Part MultipartBody.Part head);

    //编辑昵称
    @POST("user/editUserMessage")
    @FormUrlEncoded
    Observable<BaseBean> editUserMessage(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("nick_name") String nick_name);

    //修改用户登陆密码
    @POST("user/editUserPwd")
    @FormUrlEncoded
    Observable<BaseBean> editUserPwd(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("pwd_old") String pwd_old,
            @Field("pwd_new") String pwd_new);

    //修改用户手机号
    @POST("user/editPhone")
    @FormUrlEncoded
    Observable<BaseBean> editPhone(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("phone") String phone,
            @Field("verify_code") String verify_code);


    //付货申请编辑提交
    @POST("user/applyBusiness")
    @FormUrlEncoded
    Observable<BaseBean> applyBusiness(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("name") String name,
            @Field("person") String person,
            @Field("phone") String phone,
            @Field("province_code") String province_code,
            @Field("city_code") String city_code,
            @Field("area_code") String area_code,
            @Field("address_detail") String address_detail,
            @Field("type") String type,
            @Field("img") String img);

    //获取省级
    @POST("address/provinceList")
    @FormUrlEncoded
    Observable<ProvinceBean> getprovincelist(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

     //获取市级
    @POST("address/cityList")
    @FormUrlEncoded
    Observable<ProvinceBean> getcitylist(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //获取区级
    @POST("address/areaList")
    @FormUrlEncoded
    Observable<ProvinceBean> getarealist(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //获取地址列表
    @POST("address/getUserAddressList")
    @FormUrlEncoded
    Observable<AddListbean> getAddressList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //编辑（添加更新）地址
    @POST("address/editUserAddress")
    @FormUrlEncoded
    Observable<BaseBean> saveAddress(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("province_code") String province_code,
            @Field("city_code") String city_code,
            @Field("area_code") String area_code,
            @Field("address_detail") String address_detail,
            @Field("id") String id
    );

    //删除地址
    @POST("address/delUserAddress")
    @FormUrlEncoded
    Observable<BaseBean> deleteAddress(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //图片上传接口
    @Multipart
    @POST("common/upload")
    Observable<BaseBean> uploadImage(
            @Query("time") String time,
            @Query("sign") String sign,
            @Query("token") String token,
            @Part MultipartBody.Part file,
            @Query("type") String type
    );

    //抢购列表
    @POST("index/rushList")
    @FormUrlEncoded
    Observable<RushListBean> rushList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page);

    //特价活动列表
    @POST("index/boutiqueList")
    @FormUrlEncoded
    Observable<BoutiBean> boutiqueList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page);

    //新货频道
    @POST("index/newList")
    @FormUrlEncoded
    Observable<NewList> newList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page);

    //搜索
    @POST("aoshop/getShopGoodsList")
    @FormUrlEncoded
    Observable<ClassB> sousuo(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("name") String name,
            @Field("page") String page);

    //经常购买
    @POST("index/oftenBuy")
    @FormUrlEncoded
    Observable<ClassB> oftenBuy(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page);

    //意见反馈
    @POST("account/opinion")
    @FormUrlEncoded
    Observable<BaseBean> opinion(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("content") String content,
            @Field("img") String img);


    //客服
    @POST("account/customerService")
    @FormUrlEncoded
    Observable<CustimBean> customerService(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //关于
    @POST("account/introduce")
    @FormUrlEncoded
    Observable<BaseBean> introduce(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //获取启动图
    @POST("index/startupPage")
    @FormUrlEncoded
    Observable<Pagebean> startupPage(
            @Field("time") String time,
            @Field("sign") String sign);

    //获取分类列表
    @POST("aoshop/classA")
    @FormUrlEncoded
    Observable<ClassA> classA(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //根据a_id获取分类二级列表
    @POST("aoshop/classB")
    @FormUrlEncoded
    Observable<classBbb> classBbb(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);


    //优惠卷列表
    @POST("Coupon/index")
    @FormUrlEncoded
    Observable<CouponBean> Coupon(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //b端业务员获取优惠卷列表
    @POST("Coupon/myCoupon")
    @FormUrlEncoded
    Observable<MycouponBean> myCoupon(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("status") String status);

    //业务员获取自己商家
    @POST("business/businessGoods")
    @FormUrlEncoded
    Observable<BusinessGoods> businessGoods(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page,
            @Field("sales") String sales,
            @Field("price") String price,
            @Field("hour") String hour,
            @Field("uid") String uid);


    //根据一级分类获取商品列表
    @POST("aoshop/getShopGoodsList")
    @FormUrlEncoded
    Observable<ClassB> classB(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("class_a") String class_a,
            @Field("page") String page);

    //立即购买
    @POST("order/buyActive")
    @FormUrlEncoded
    Observable<Buybean> buyActive(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("goods_id") String goods_id,
            @Field("goods_spec") String goods_spec,
            @Field("num") String num);

    //加入购物车
    @POST("aoshop/addCart")
    @FormUrlEncoded
    Observable<BaseBean> addCart(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("goods_id") String goods_id,
            @Field("goods_spec") String goods_spec,
            @Field("num") String num);

    //获取购物车列表
    @POST("aoshop/cartList")
    @FormUrlEncoded
    Observable<SubmitGoodsOrder> cartList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token);

    //从此处结算
    @POST("aoshop/checkoutCart")
    @FormUrlEncoded
    Observable<Buybean> checkoutCart(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("ids") String ids);

    //删除购物车商品
    @POST("aoshop/delCart")
    @FormUrlEncoded
    Observable<BaseBean> delCart(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //获取商品信息
    @POST("aoshop/getShopGoodsInfo")
    @FormUrlEncoded
    Observable<ShopGoodAbean> getShopGoodsInfo(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //修改购物车商品数量
    @POST("aoshop/editCart")
    @FormUrlEncoded
    Observable<BaseBean> editCart(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id,
            @Field("number") String number);

    //根据二级id 获取商品列表
    @POST("aoshop/getShopGoodsList")
    @FormUrlEncoded
    Observable<ClassB> getShopGoodsList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("page") String page,
            @Field("class_b") String class_b);

    //生成商品订单
    @POST("order/submitGoodsOrder")
    @FormUrlEncoded
    Observable<BaseBean> submitGoodsOrder(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("address_id") String address_id,
            @Field("goods") String goods,
            @Field("ids") String ids,
            @Field("coupon") String coupon,
            @Field("pay_type") String pay_type);

    //获取商品订单列表
    @POST("order/getMyGoodsOrderList")
    @FormUrlEncoded
    Observable<OrderBean> getMyGoodsOrderList(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("status") String status,
            @Field("page") String page);

    //获取商品订单详情
    @POST("order/getMyGoodsOrderInfo")
    @FormUrlEncoded
    Observable<MyGoodsOrderInfoBean> getMyGoodsOrderInfo(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //获取商品订单支付参数
    @POST("order/getGoodsOrderPay")
    @FormUrlEncoded
    Observable<WxBean> getGoodsOrderPay(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //取消订单
    @POST("order/orderCancel")
    @FormUrlEncoded
    Observable<BaseBean> orderCancel(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //订单收货
    @POST("order/setOrderReceive")
    @FormUrlEncoded
    Observable<BaseBean> setOrderReceive(
            @Field("time") String time,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("id") String id);

    //签到
    @POST("index/signIn")
    @FormUrlEncoded
    Observable<BaseBean> getsign(
            @Field("uid") String uid);



}
