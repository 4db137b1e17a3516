#!/bin/bash
# Starts the stand-in server (stubs/server.py), then the app under Robolectric as Android would:
# CbgApp, the launcher LoadingActivity, the game choice and the product main screen, printing what
# each screen shows. GAME picks the game (default: the first of products.json).
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 stubs/server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q verify -Prun -Dcbg.server="http://127.0.0.1:$port/" -Dcbg.game="${GAME:-}"
