#!/usr/bin/env bash
# Starts the stand-in platform (web API + platform directory + update check) on 127.0.0.1.
# Usage: stubs/platform/run.sh [port (default 18080)] [data file (default stubs/platform/data.json)]
# Needs a JDK and the Gson jar (GSON_JAR, else the one Maven put in ~/.m2).
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
GSON_JAR="${GSON_JAR:-$(ls "$HOME"/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar)}"
OUT="${TMPDIR:-/tmp}/standin-platform-classes"
mkdir -p "$OUT"
javac -encoding UTF-8 -nowarn -cp "$GSON_JAR" -d "$OUT" "$DIR"/src/platform/*.java
exec java -cp "$OUT:$GSON_JAR" platform.PlatformServer "${1:-18080}" "${2:-$DIR/data.json}"
