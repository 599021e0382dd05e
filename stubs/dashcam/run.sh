#!/usr/bin/env bash
# Stand-in for the dashcam device: compiles stubs/dashcam into stubs/dashcam/target and starts it.
# Usage: stubs/dashcam/run.sh --family nova|mstar|hi|gs|jl [--port N] [--sd DIR] [--model NAME]
#        [--app-host HOST] [--sock PORT=PORT]...
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$here/target/classes"
javac -d "$here/target/classes" --release 17 "$here"/src/dashcam/*.java
exec java -Ddashcam.home="$here" -cp "$here/target/classes" dashcam.Main "$@"
