#!/bin/bash
# Build step (pom.xml, generate-sources): puts the classes of each AAR that Maven copied under
# target/aar on the class paths, and runs Debian's aapt over src/main/res and every AAR's res/ to
# write R.java (for com.app.bfb and each library package) and the resource package that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# Each AAR is unpacked once, beside itself (target/aar keeps the repository layout, so that
# artifacts of the same name and version stay apart).
for aar in $(find "$target/aar" -name '*.aar'); do
    [ -d "${aar%.aar}" ] || unzip -qqo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "${aar%.aar}" || true
done

res_args=()
packages=(com.umeng cn.smssdk)
while read -r manifest; do
    dir=$(dirname "$manifest")
    pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    out=$target/classes
    [[ $pkg == androidx.test* ]] && out=$target/test-classes
    if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
        unzip -qo "$dir/classes.jar" -d "$out"
        touch "$dir/.unpacked"
    fi
    [[ $out == "$target/classes" ]] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$pkg")
done < <(find "$target/aar" -name AndroidManifest.xml | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
    -I "$framework" \
    -J "$gen" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.app.bfb
PROPS
