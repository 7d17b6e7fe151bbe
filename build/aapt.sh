#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt, as Maven has no Android plug-in here:
# unpacks the aars that copy-dependencies left in target/aars, rewrites their resources for this
# older aapt, compiles them with the app's into target/resources.ap_, keeps the libraries' R classes
# (the committed R.java stays the app's), puts each classes.jar on the classpath and writes
# Robolectric's test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar
gen=$target/r-gen
rm -rf "$work" "$gen" "$target/generated-sources/r"
mkdir -p "$work" "$gen" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    # androidx.test:monitor is a test library: its classes join the tests' classpath only
    case $name in monitor-*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
        find "$dir/res/values"* -name '*.xml' -exec perl -0pi -e '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
            s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
            s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
        ' {} + 2>/dev/null || true
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I "$framework" -F "$target/resources.ap_"

# the app's own R is the committed one, with its numbers pinned by res/values/public.xml
rm -f "$gen/com/zalbelix/makasining/R.java"
cp -r "$gen"/. "$target/generated-sources/r/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalbelix.makasining
PROPS
