#!/usr/bin/env bash
# Stand-in for the feedback upload server (LogActivity → AppUtils.uploadFeedback, URL from the
# Java property feedback.url): compiles stubs/feedback into stubs/feedback/target and starts it.
# Usage: stubs/feedback/run.sh --port N --store DIR
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$here/target/classes"
javac -d "$here/target/classes" --release 17 "$here"/src/feedback/*.java
exec java -cp "$here/target/classes" feedback.Main "$@"
