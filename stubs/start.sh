#!/usr/bin/env bash
# Builds (when missing) and starts the stand-ins for the app's three servers in the background, written for this project.
set -e
cd "$(dirname "$0")"
PORT="${1:-${STUBS_PORT:-8765}}"
BASE="http://127.0.0.1:$PORT"
[ -f target/stubs.jar ] || mvn -B -q -f pom.xml package -DskipTests
# A self-signed certificate for 127.0.0.1: the key store serves https on PORT+1, the trust store lets the app's build trust it.
if [ ! -f target/stubs-trust.p12 ]; then
  rm -f target/stubs.p12 target/stubs.crt
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 -ext SAN=ip:127.0.0.1 \
    -storetype PKCS12 -keystore target/stubs.p12 -storepass stubs-pass
  keytool -exportcert -alias stubs -keystore target/stubs.p12 -storepass stubs-pass -rfc -file target/stubs.crt
  keytool -importcert -noprompt -alias stubs -file target/stubs.crt -storetype PKCS12 -keystore target/stubs-trust.p12 -storepass stubs-pass
fi
if ! curl -s -o /dev/null "$BASE/server/api/json"; then
  nohup java -jar target/stubs.jar "$PORT" target/stubs.p12 > target/stubs.log 2>&1 &
  for _ in $(seq 1 60); do curl -s -o /dev/null "$BASE/server/api/json" && break; sleep 0.5; done
  curl -s -o /dev/null "$BASE/server/api/json" || { cat target/stubs.log; exit 1; }
fi
echo "storefront $BASE/store/api/  app server $BASE/server/api/  tracking $BASE/track/  home feed images https://127.0.0.1:$((PORT + 1))/img/"
echo "-Ddalritix.store.url=$BASE/store/api/ -Ddalritix.server.url=$BASE/server/api/ -Ddalritix.track.url=$BASE/track/" \
  "-Djavax.net.ssl.trustStore=$PWD/target/stubs-trust.p12 -Djavax.net.ssl.trustStorePassword=stubs-pass -Djavax.net.ssl.trustStoreType=PKCS12"
