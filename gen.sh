set -e
mkdir -p target/gen
cd target
[ -d package ] || { npm pack -q cordova-android@9.1.0 >/dev/null; tar xzf cordova-android-9.1.0.tgz; }
jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
aapt package -f -m -J gen -F resources.ap_ -M ../src/main/AndroidManifest.xml -S ../src/main/res -I /usr/share/android-framework-res/framework-res.apk
