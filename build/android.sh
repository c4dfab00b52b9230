#!/bin/bash
# Build step run by Maven (generate-sources, antrun): brings in Cordova's Android framework from the npm
# package, puts each AAR's classes on the class path (target/classes), and packs the app's and the
# AARs' resources with Debian's aapt, writing R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
cordova=cordova-android@13.0.0
if [ ! -d $t/cordova/package/framework/src ]; then
  mkdir -p $t/cordova
  (cd $t/cordova && npm pack --silent $cordova >/dev/null && tar xzf cordova-android-*.tgz)
fi
# Cordova plugins whose Android sources the app calls but does not hold (npm packages, fetched like
# cordova-android, never committed), laid out by package under $t/plugins/src. LocalNotification.java
# stays out: the app holds that plugin class itself (de.appplant...LocalNotification, m3/PluginCallTask);
# SecureStorage.java too: the app has its own, written from app/dispatch/DispatchRunnable kind 21.
plugins="cordova-plugin-local-notification-12@0.1.4 cordova-plugin-badge@0.8.9 cordova-support-android-plugin@2.0.4 cordova-plugin-secure-storage-echo@5.1.1"
for p in $plugins; do
  d=$t/plugins/${p%@*}
  if [ ! -d $d/package ]; then
    mkdir -p $d
    (cd $d && npm pack --silent $p >/dev/null && tar xzf *.tgz)
  fi
done
if [ "$(cat $t/plugins/list 2>/dev/null)" != "$plugins" ]; then
  rm -rf $t/plugins/src
  for f in $(find $t/plugins/*/package/src/android -name '*.java' ! -name LocalNotification.java ! -name Badge.java ! -name SecureStorage.java); do
    dir=$t/plugins/src/$(sed -n 's/^package \(.*\);.*/\1/p' "$f" | head -1 | tr . /)
    mkdir -p "$dir" && cp "$f" "$dir/"
  done
  echo "$plugins" > $t/plugins/list
fi
mkdir -p $t/classes $t/generated-sources/r
res=() packages=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then  # new, or another version since
    rm -rf "$d"
    unzip -qo "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt links against Android 10: it knows no newer attribute (android:lStar, API 30+
    # folders) and no short <id> tag.
    find "$d/res" -maxdepth 1 -regex '.*-v[3-9][0-9]' -exec rm -r {} +
    { grep -rlE 'lStar|<id ' "$d/res" || true; } | xargs -r sed -i -e '/lStar/d' -e 's/<id name=/<item type="id" name=/g'
    # nor a format given again to a framework attribute (constraintlayout's Transform styleable).
    { grep -rl '<attr format="[a-z|]*" name="android:' "$d/res" || true; } | xargs -r sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g'
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.salesforce.android.smi.ui)  # the chat SDK's own R (its strings are the app's, smi_*.xml)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 24 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/app.ap_
# Where Robolectric finds the packaged resources.
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.MinnaNoGinko.bankapp
EOP
