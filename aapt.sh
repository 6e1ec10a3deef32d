#!/usr/bin/env bash
# Run by the build (pom.xml) once Maven has copied the AARs to target/aar. Unpacks each AAR and
# puts its classes.jar on the class path (target/classes; androidx.test's, a test library, in
# target/test-classes); links the AARs' res/ with the app's own through Debian's aapt into
# target/app.apk, with R classes for the app and each library in target/gen; and tells Robolectric
# where the manifest and the apk are.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf "../${aar#aar/}")
    case $aar in aar/androidx.test.*) classes=test-classes ;; *) classes=classes ;; esac
    mkdir -p $classes && (cd $classes && jar xf "../$dir/classes.jar")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p gen test-classes/com/android/tools
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F app.apk -m -J gen \
    --extra-packages "$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)"
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_resource_apk=$PWD/app.apk
android_custom_package=com.app.jioprime
END
