#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs, jetifies dagger-android-support, makes R and the resource
# APK with Debian's aapt, and builds the JNI stand-ins of stubs/jni. Argument: the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
if [ ! -f "$T/aar.stamp" ] || [ pom.xml -nt "$T/aar.stamp" ]; then
  rm -rf "$T/aar" "$T/aar-classes"; mkdir -p "$T/aar" "$T/aar-classes"
  for f in "$T"/aars/*.aar; do unzip -q -o "$f" -d "$T/aar/$(basename "$f" .aar)"; done
  # dagger-android-support 2.21 is built on the support library: run it through the same renames as Jetifier
  d="$T/aar/dagger-android-support-2.21"
  printf 'rule android.support.v4.app.** androidx.fragment.app.@1\nrule android.support.v7.app.** androidx.appcompat.app.@1\n' > "$T/jetify.rules"
  java -jar "$T"/tools/jarjar-1.3.jar process "$T/jetify.rules" "$d/classes.jar" "$d/classes-jetified.jar"
  mv "$d/classes-jetified.jar" "$d/classes.jar"
  for d in "$T"/aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes"; done
  done
  # aapt v1 rejects three aapt2-only forms in the AARs' resources, and framework-res (API 29) has no lStar
  for r in "$T"/aar/*/res; do
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  done
  touch "$T/aar.stamp"
fi

pkgs=com.dordezo.androidkeepsolidcommon
res=()
for d in "$T"/aar/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -d "$d/res" ] && [ -n "$p" ] && { pkgs="$pkgs:$p"; res+=(-S "$d/res"); }
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" --extra-packages "$pkgs" \
  -F "$T/resources.ap_"

mkdir -p "$T/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in stubs/jni/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$c" -o "$T/native/lib$(basename "$c" .c).so" -lcrypto
done
