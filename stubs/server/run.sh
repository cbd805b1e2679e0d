#!/bin/bash
# Starts the stand-in for the app's servers (http 127.0.0.1:80, https 127.0.0.1:443). Run from the repo root.
set -e
cd "$(dirname "$0")/../.."
MAVEN_REPO="${MAVEN_REPO:-$HOME/.m2/repository}"
GSON="$MAVEN_REPO/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
TLS=target/tls

# a self-signed certificate naming every host in stubs/hosts
if [ ! -f "$TLS/truststore.p12" ]; then
    mkdir -p "$TLS"
    rm -f "$TLS/server.p12" "$TLS/server.crt"
    SAN="$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' stubs/hosts)ip:127.0.0.1"
    keytool -genkeypair -keystore "$TLS/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" -ext "SAN=$SAN"
    keytool -exportcert -keystore "$TLS/server.p12" -storetype PKCS12 -storepass changeit -alias server -rfc -file "$TLS/server.crt"
    keytool -importcert -noprompt -keystore "$TLS/truststore.p12" -storetype PKCS12 -storepass changeit \
        -alias server -file "$TLS/server.crt"
fi

rm -rf target/server-classes
mkdir -p target/server-classes
javac -encoding UTF-8 -nowarn -d target/server-classes -cp "$GSON" stubs/server/*.java
exec java -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "target/server-classes:$GSON" Server \
    stubs/server/seed.json "$TLS/server.p12"
