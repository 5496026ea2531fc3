#!/usr/bin/env bash
# Builds (when missing) and starts the stand-ins for the app's three servers in the background, written for this project.
set -e
cd "$(dirname "$0")"
PORT="${1:-${STUBS_PORT:-8765}}"
BASE="http://127.0.0.1:$PORT"
[ -f target/stubs.jar ] || mvn -B -q -f pom.xml package -DskipTests
if ! curl -s -o /dev/null "$BASE/server/api/json"; then
  nohup java -jar target/stubs.jar "$PORT" > target/stubs.log 2>&1 &
  for _ in $(seq 1 60); do curl -s -o /dev/null "$BASE/server/api/json" && break; sleep 0.5; done
  curl -s -o /dev/null "$BASE/server/api/json" || { cat target/stubs.log; exit 1; }
fi
echo "storefront $BASE/store/api/  app server $BASE/server/api/  tracking $BASE/track/"
echo "-Ddalritix.store.url=$BASE/store/api/ -Ddalritix.server.url=$BASE/server/api/ -Ddalritix.track.url=$BASE/track/"
