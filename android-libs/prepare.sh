#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars: their classes (and the jars they carry) go to <target>/classes,
# their res/ and the project's res/ go through Debian's aapt, which writes R for the project's package and for each
# library's package, and the packaged resources that Robolectric loads (named in test_config.properties).
set -euo pipefail
target=$1; main=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/unpacked" "$target/generated-sources/r"
mkdir -p "$target/unpacked" "$target/generated-sources/r" "$target/classes/com/android/tools"
sargs=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  d="$target/unpacked/$(basename "$aar" .aar)"
  unzip -qqo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$target/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$target/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 refuses <id name="x"/> in values files
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    sargs+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$target/classes/META-INF"   # the libraries' manifests and signatures are not ours
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${sargs[@]}" -I "$fw" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$main/AndroidManifest.xml" | head -1)
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(cd "$main" && pwd)/AndroidManifest.xml
android_custom_package=$pkg
PROPS
