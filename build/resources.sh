#!/bin/bash
# Unpacks the AAR dependencies, compiles all resources with aapt and writes R.java files.
set -e
T=target
rm -rf $T/aar-x; mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n
  unzip -q -o $a -d $d
  # the classes with their Kotlin module files (top-level functions)
  if [ -f $d/classes.jar ]; then unzip -q -o $d/classes.jar -d $T/classes; fi
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    # aapt reads the older forms: id items, ids first named with @+id, platform attrs without a format
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # android:lStar is newer than the platform resources aapt links against; its R field is
    # pointed at the library's own lStar attribute below
    find $d/res -path '*values*' -name '*.xml' -exec sed -i 's#<attr name="android:lStar"/>##g' {} +
    RES+=(-S $d/res)
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# the foreground service type specialUse (API 34) is newer than the platform resources aapt
# links against, so aapt gets the manifest without it
sed 's# android:foregroundServiceType="specialUse"##' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -m -J $T/generated-sources/r --extra-packages "$EXTRA" \
  -F $T/resources.ap_
f=$T/generated-sources/r/androidx/core/R.java
sed -i -E 's#^(.*int ColorStateListItem_)lStar( *= *[0-9]+;)#&\n\1android_lStar\2#' $f
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.syvera.stardns
P
