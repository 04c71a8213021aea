#!/usr/bin/env bash
# The Android part of the build, run by Maven before compiling (argument: the target folder).
# Puts each unpacked AAR's classes on the class paths (in target/classes), links the app's res/
# with every AAR's res/ by Debian's aapt into the R classes and the resource table, and writes the
# config by which Robolectric finds them.
set -euo pipefail
target=$(realpath "$1")
root=$(pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$d" || true
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
    fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -f "$d/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
# The gallery's and the picker's classes use R under their own package names.
packages+=(com.image.singleselector com.lanbetec.editimagesingleselector)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.camera.prettyeditor.pro
PROPS
