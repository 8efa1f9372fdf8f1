#!/usr/bin/env bash
# Unpacks each AAR (target/aar-files) into target/aar/NAME and its classes into the output folder, so that they are on
# the compile and test class paths; copies their assets into target/assets with the OCR app's stand-in (stubs/ocrapk);
# then makes R (for the app and for each library package that has resources) and the resources apk that Robolectric
# reads, assets included, with Debian's aapt against Android 10's framework; run by the build (pom.xml, generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools" "$target/assets"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    # aapt 1 (Android 10's framework) knows ids declared as <item type="id">, not the newer <id> tag, and has no
    # android:lStar: core's colour-state-list styleable keeps a field of that name over a plain attribute instead
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/' -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && jar xf "$OLDPWD/$j" && rm -rf META-INF)
    done
  fi
done
args=(-S src/main/res)
pkgs=()
for aar in "$target"/aar/*/; do
  [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$target/assets/"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -M stubs/ocrapk/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/assets/ocrapk.apk"
aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" -A "$target/assets" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"
abs=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$target/resources.ap_
android_merged_assets=$abs/$target/assets
android_custom_package=com.belbera.ontime
PROPS
