#!/usr/bin/env bash
# Unpacks every AAR: its classes go to the class path (target/classes), its res/ to aapt, which
# packages the app's resources with every AAR's res/ into the resource apk that Robolectric reads,
# and writes R.java for the AAR packages that have resources. The app's own R.java is checked in
# and keeps its numbers through src/main/res/values/public.xml.
# Usage: build/aapt.sh AAR_DIR TARGET_DIR
set -euo pipefail
aars=$1 target=$2
gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ "$package" = androidx.appcompat ] || packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --custom-package androidx.appcompat ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$(realpath "$target/resources.ap_")
android_custom_package=com.belnevex.sorteiodenumeros
PROPS
python3 build/swap_types.py "$target/resources.ap_" "$gen"
