#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, and runs Debian's aapt over the app's and the AARs' resources.
# Output: target/generated-sources/r (R classes), target/resources.ap_ (binary resources for Robolectric),
# target/test-extra (test-only AAR classes and Robolectric's test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
TEST_ONLY="monitor espresso-idling-resource"
rm -rf "$T/aar-unpacked" "$T/generated-sources/r" "$T/test-extra"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-extra/com/android/tools"
res_args=() pkgs=""
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  dest="$T/classes"
  for t in $TEST_ONLY; do [[ "$name" == "$t"-* ]] && dest="$T/test-extra"; done
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ "$dest" = "$T/classes" ]; then
    # two forms only aapt2 knows
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$dest" = "$T/classes" ] && [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
# the app's own packages whose R the code imports
pkgs="$pkgs:com.lornevik:com.filemanager:com.common"
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# ButterKnife's R2: the same ids as R
for r in "$T/generated-sources/r/com/lornevik/R.java"; do
  sed 's/public final class R {/public final class R2 {/' "$r" > "$(dirname "$r")/R2.java"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/test-extra/com/android/tools/test_config.properties"
