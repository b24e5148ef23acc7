#!/bin/sh
# Run by Maven in generate-sources, after target/aars holds the AARs: puts their classes where
# javac and the tests find them, and links their resources with the app's manifest into R classes
# and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar classes generated-sources/r
res=""
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
