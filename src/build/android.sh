#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <build dir>/aar (target/ unless given),
# puts their classes into its classes/, links all resources with aapt into R classes and app.ap_,
# and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=${1:-target}
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages="com.ralritia.nursetodoor:basemodule:brirolin:com.app.imageselect:com.belrofen.step.lib"
packages="$packages:com.elvitec.pat.mhealthcare:com.elvitec.pat.mmanager:com.example.mmapgaode"
packages="$packages:com.example.mnurse:com.list.library:dranodor:maccount:mdistance:mhos:mpat:mplus:mvideo"
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && unzip -q -o "../../../$aar")
        [ -f "$dir/classes.jar" ] && (cd "$T/classes" && unzip -q -o "../aar-x/$name/classes.jar")
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$T/classes" && unzip -q -o "../../$jar")
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$packages"

# The project's own Manifest.java gives the permission names; aapt's copy would clash with it.
rm -f "$T/generated-sources/r/com/ralritia/nursetodoor/Manifest.java"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/app.ap_
android_custom_package=com.ralritia.nursetodoor
EOF
