#!/bin/sh
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# the AARs to target/aar-main (compile/runtime scope) and target/aar-test (test scope).
#  1. jetifies AARs still built against android.support (SmartRefreshLayout 2.0.5),
#  2. unpacks every AAR and puts its classes on the class path (target/classes or
#     target/test-classes),
#  3. compiles src/main/res + every AAR's res/ with aapt (v1) into R.java files (app
#     package + each library package) and target/resources.ap_ (read by Robolectric).
# $1: the build directory; $2: class path holding jetifier-processor (exec-maven-plugin's <classpath/>).
set -e
cd "$(dirname "$0")"
T=$1
FW=/usr/share/android-framework-res/framework-res.apk

J=
for f in $T/aar-main/*.aar; do
  case ${f##*/} in androidx.*|com.google.android.*|\*.aar) continue ;; esac
  unzip -p "$f" classes.jar > $T/classes.tmp.jar
  if unzip -p $T/classes.tmp.jar | grep -aq 'android/support/'; then J="$J $f $f.jetified"; fi
done
rm -f $T/classes.tmp.jar
if [ -n "$J" ]; then
  cat > $T/Jetify.java <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
public class Jetify {
  public static void main(String[] a) {
    Set<FileMapping> files = new HashSet<>();
    for (int i = 0; i < a.length; i += 2) files.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, false, null).transform2(files, true, false);
  }
}
JAVA
  java -cp "$2" $T/Jetify.java $J >$T/jetify.log 2>&1 || { cat $T/jetify.log >&2; exit 1; }
  for f in $J; do case $f in *.jetified) mv "$f" "${f%.jetified}" ;; esac; done
fi

S=; P=
for f in $T/aar-main/*.aar $T/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  case $f in */aar-test/*) C=$T/test-classes ;; *) C=$T/classes ;; esac
  rm -rf "$d"; unzip -q -o "$f" -d "$d"; mkdir -p "$C"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$C"
  done
  [ "$C" = $T/classes ] || continue
  if [ -d "$d/res" ]; then
    # aapt2 syntax that aapt v1 rejects: <id name=..>, format= on android: attrs in
    # declare-styleable, and @id/ used before its @+id/ in the same layout.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    S="$S -S $d/res"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # An R class for each library with resources; androidx.cardview's is in src/main/java.
  [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ] && P="$P:$pkg"
done

rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I $FW -J $T/generated-sources/aapt --extra-packages "${P#:}" -F $T/resources.ap_ \
  >$T/aapt.log 2>&1 || { grep -v 'libpng warning' $T/aapt.log >&2; exit 1; }
