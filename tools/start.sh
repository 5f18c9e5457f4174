#!/bin/bash
# The start command: builds the app, starts the backend stand-in on this machine, launches the
# manifest's launcher activity under Robolectric and leaves a PNG of the first screen. The app asks
# Health Connect's stand-in provider (obranor.healthconnect.standin), as this machine has none, and
# sends the backend stand-in a Typeform token (obranor.typeform.token; any token passes there).
#   tools/start.sh [data.json]      (data.json: the backend stand-in's data; empty when not given)
# The runner is src/test/java/start/LaunchFirstScreen.kt; it runs only through this script.
set -euo pipefail
cd "$(dirname "$0")/.."
DATA=${1:-}
[ -n "$DATA" ] && DATA=$(readlink -f "$DATA")
SHOT=$PWD/target/start/first-screen.png
case "$(uname -m)" in
  x86_64|amd64) RUNNER=LaunchFirstScreenDrawn ;;
  *) RUNNER=LaunchFirstScreen
     echo "start: Robolectric's native graphics (nativeruntime-dist-compat 1.0.19) have no library for $(uname -m):" \
          "no screenshot can be drawn here; the app is still started." ;;
esac
rm -f "$SHOT"
mvn -B -q ${MVN_OFFLINE:-} test -Dtest="start.$RUNNER" -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false -Dobranor.healthconnect.standin=true -Dobranor.typeform.token=standin -Dstart.data="$DATA" -Dstart.screenshot="$SHOT" \
  -Dstart.manifest="$PWD/src/main/AndroidManifest.xml" -Dsurefire.useFile=false
if [ -f "$SHOT" ]; then echo "start: first screen drawn into $SHOT"; fi
