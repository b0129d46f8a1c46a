#!/bin/bash
# Android side of the Maven build (run by maven-antrun-plugin from the project's root):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
#     target/classes (the class path of the compile and of the tests), their res/ to aapt;
#  2. runs Debian's aapt: R.java for the app, for each R package the code imports and for each
#     library (final ids), R2 for inditexcms, and target/resources.ap_ (binary resources);
#  3. writes the test_config.properties that Robolectric reads.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages: the stand-ins' (stubs/res, merged like a library's resources) and the app's.
APP_PACKAGES="com.underlegendz.underactivity:es.braratra.elvatec:com.quaravo.ecommerce.uterque:es.braratra.android.project.common.android:es.braratra.elvatec.inditexanalytics:es.braratra.elvatec.inditexcms:es.braratra.elvatec.ui.widget"
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools

res=()
libs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ ! -f $T/classes/.aars ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    touch "$d/.done"
  fi
  # The support library 27 (facebook-core's) clashes with androidx's attributes: its classes only.
  case "$d" in */support-*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
touch $T/classes/.aars

extra=$(printf '%s\n' "${APP_PACKAGES//:/$'\n'}" "${libs[@]}" | sort -u | grep -v '^es.braratra.elvatec$' | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" "${assets[@]}" -I $FRAMEWORK \
  --custom-package es.braratra.elvatec --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_

cms=$T/generated-sources/r/es/braratra/elvatec/inditexcms
sed 's/public final class R {/public final class R2 {/' $cms/R.java > $cms/R2.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=es.braratra.elvatec
PROPS
