#!/usr/bin/env bash
# Stand-in for the sign-in service of the account screens (cn/com/jalnenor/azdome/test; base URL
# from the Java property account.url): compiles stubs/account into stubs/account/target and starts it.
# Usage: stubs/account/run.sh --port N
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$here/target/classes"
javac -d "$here/target/classes" --release 17 "$here"/src/account/*.java
exec java -cp "$here/target/classes" account.Main "$@"
