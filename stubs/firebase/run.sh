#!/usr/bin/env bash
# Stand-in for the app's Firebase Realtime Database: serves data.json (or the data file given with
# -f FILE) with firebase-server on localhost:5000, runs the command given, then stops the server.
# Usage: stubs/firebase/run.sh [-f FILE] COMMAND...
set -eu
dir=$(cd "$(dirname "$0")" && pwd)
data=$dir/data.json
if [ "${1:-}" = -f ]; then data=$2; shift 2; fi
[ -x "$dir/node_modules/.bin/firebase-server" ] || (cd "$dir" && npm ci --no-audit --no-fund)
"$dir/node_modules/.bin/firebase-server" -p 5000 -a 127.0.0.1 -f "$data" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/5000) 2>/dev/null && break; sleep 0.2; done
"$@"
