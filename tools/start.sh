#!/bin/bash
# Starts the program under Robolectric as the phone would (StartRun): the Application the manifest names, the
# MAIN/LAUNCHER activity, the splash to its end, then prints the screen reached (visible texts, target/start-screen.png).
# The app's servers are replaced by localserver.JsonFileServer on 127.0.0.1, answering from FOLDER/routes.properties.
# usage: tools/start.sh FOLDER [MILLIS]      e.g. tools/start.sh tools/start-sample
set -euo pipefail
cd "$(dirname "$0")/.."
folder=$(cd "${1:?usage: tools/start.sh FOLDER [MILLIS]}" && pwd)
exec mvn -B -ntp test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.serve="$folder" -Dstart.millis="${2:-10000}" -Dkotlinc.jvmArgs="-Xmx3g -XX:+UseParallelGC"
