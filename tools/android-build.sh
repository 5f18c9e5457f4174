#!/bin/bash
# Run by exec-maven-plugin in generate-sources:  android-build.sh <basedir> <build dir>
# Needs only Debian tools: bash, unzip, python3, aapt (package aapt) and
# /usr/share/android-framework-res/framework-res.apk (package android-framework-res).
#  0. src/main/java less the files named in build-excluded.txt -> <build dir>/app-src (what is compiled);
#  1. every AAR listed in <build dir>/aars.txt (dependency:list, resolution order) is unzipped;
#     its classes.jar (and libs/*.jar) go to target/classes (compile scope) or target/test-classes
#     (test scope), META-INF/*.kotlin_module included so Kotlin sees top-level functions;
#  2. each main AAR's res/ is rewritten for aapt v1 (tools/aar_res_fix.py), framework names newer
#     than API 29 get app-level stand-ins (tools/make_shim.py);
#  3. aapt links src/main/res (first, so it wins) + the AARs' res, in dependency order, against
#     framework-res.apk: the app's R (written into each package the code reads R from), an R for
#     every AAR package with its own symbols (tools/lib_r.py), all compiled into target/classes;
#     binary resources + manifest + assets -> target/android/resources.ap_ (Robolectric's android_resource_apk);
#  4. the stand-in of the native library "longevity" (stubs/native/longevity.c) is compiled by the
#     machine's gcc for this machine (x86 or Arm) into <build dir>/native/liblongevity.so, the
#     java.library.path of the tests (pom.xml, surefire argLine).
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
TOOLS=$B/tools
A=$T/android; U=$T/aar; GEN=$T/generated-sources/r; SRC=$T/app-src
rm -rf "$A" "$GEN" "$SRC" "$T/classes"; mkdir -p "$A" "$U" "$GEN" "$SRC" "$T/classes" "$T/test-classes"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v gcc >/dev/null || { echo "gcc missing: apt-get install -y gcc libc6-dev" >&2; exit 1; }

(cd "$B/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$A/all-src.txt"
grep -vE '^\s*(#|$)' "$B/build-excluded.txt" | sed 's/\s*$//' | sort -u > "$A/excluded.txt" || true
comm -23 "$A/all-src.txt" "$A/excluded.txt" > "$A/included.txt"
tar -C "$B/src/main/java" -cf - -T "$A/included.txt" | tar -C "$SRC" -xf -

aapt dump resources "$FW" 2>/dev/null | grep -E 'spec resource 0x01.*flags=0x4' \
  | grep -oE 'android:[a-z]+/[A-Za-z0-9_.]+' | sort -u > "$A/fw-public.txt"
: > "$A/shim.txt"
S=(-S "$B/src/main/res"); PK=()
# dependency:list lines:  group:artifact:aar:version:scope:/abs/path.aar  (possibly with a " -- module" suffix)
grep -E ':aar:' "$T/aars.txt" | sed -E 's/^ +//; s/ .*$//' | while IFS=: read -r g a t v scope file; do
  echo "$g $a $v $scope $file"
done > "$A/aars.lst"
while read -r g a v scope file; do
  d=$U/$g--$a--$v
  if [ ! -f "$d/.done" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$file" -d "$d"; touch "$d/.done"; fi
  case $scope in test) dest=$T/test-classes;; *) dest=$T/classes;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class'
  done
  [ "$scope" = test ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/.res-done" ]; then
      python3 "$TOOLS/aar_res_fix.py" "$d/res" "$d/res-aapt1" "$A/fw-public.txt" "$d/shim.txt"
      touch "$d/.res-done"
    fi
    [ -f "$d/shim.txt" ] && cat "$d/shim.txt" >> "$A/shim.txt"
    S+=(-S "$d/res-aapt1")
  fi
  # an AAR with resources (R.txt not empty) has classes that read <its package>.R
  if [ -s "$d/R.txt" ]; then PK+=("$pkg=$d/R.txt"); fi
done < "$A/aars.lst"
if [ -s "$A/shim.txt" ]; then python3 "$TOOLS/make_shim.py" "$A/shim.txt" "$A/shim-res"; S+=(-S "$A/shim-res"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${S[@]}" -A "$B/src/main/assets" -I "$FW" \
  -J "$GEN" --output-text-symbols "$A" --extra-packages app:app.resources2:app.resources:resources:fitness.android.obranor.core \
  -F "$A/resources.ap_"
# <package>.R of each AAR, holding its own symbols only, with the values of this link
python3 "$TOOLS/lib_r.py" "$A/R.txt" "$GEN" "${PK[@]}"
find "$GEN" -name '*.java' > "$A/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$A/r-sources.txt"

# the native library stand-in, with the JNI headers of the JDK that javac belongs to
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -Wall -I "$JDK/include" -I "$JDK/include/linux" \
  -o "$T/native/liblongevity.so" "$B/stubs/native/longevity.c" -lm
