#!/bin/bash
# The bootstrap's start with the stand-ins: it lays out the stand-in download server's files in
# target/cdn (settings, splash, icon, a runtime archive for each system, the launcher jar and the
# update manifest with their SHA-1 checksums) once, so that a second start finds the same files:
# removing target/stand-ins lays them out anew. It starts stubs/CdnServer.java on 127.0.0.1:443,
# then runs the bootstrap with the JVM pointed at it. Its arguments go to the bootstrap's JVM, e.g.
#   stubs/run.sh -Duser.home=/tmp/player
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/bootstrap.jar ] || mvn -B -q package -DskipTests

cdn=target/cdn
work=target/stand-ins
if [ ! -f "$work/hosts" ]; then
    rm -rf "$cdn" "$work"
    mkdir -p "$work/launcher"
    cp -r stubs/cdn "$cdn"
    mkdir -p "$cdn/launcher/bootstrap"
    url=https://cdn.bootstrap.example/launcher

    # The runtimes: bin/java says which runtime it is and runs this machine's java.
    java=$(readlink -f "$(command -v java)")
    manifest=""
    for system in win winPFNE mac linux; do
        mkdir -p "$work/jre-$system/bin"
        printf '#!/bin/sh\necho "Runtime (stand-in) %s" >&2\nexec "%s" "$@"\n' "$system" "$java" >"$work/jre-$system/bin/java"
        jar --create --no-manifest --file "$cdn/launcher/jre-$system.zip" -C "$work/jre-$system" bin
        manifest+="jre.$system.url: $url/jre-$system.zip"$'\n'
        manifest+="jre.$system.checksum: $(sha1sum <"$cdn/launcher/jre-$system.zip" | cut -d' ' -f1)"$'\n'
    done

    # The launcher.
    javac -d "$work/launcher" stubs/Launcher.java
    jar --create --file "$cdn/launcher/launcher.jar" --main-class Launcher -C "$work/launcher" .
    manifest+="launcher.file.url: $url/launcher.jar"$'\n'
    manifest+="launcher.file.checksum: $(sha1sum <"$cdn/launcher/launcher.jar" | cut -d' ' -f1)"$'\n'
    printf '# Stand-in update manifest (ConfigUpdate), written by stubs/run.sh.\n%s' "$manifest" >"$cdn/launcher/bootstrap/update.properties"

    # The certificate of the server's names, a trust store that holds it, and the names on this machine.
    keytool -genkeypair -keystore "$work/cdn.p12" -storetype PKCS12 -storepass stand-in -alias cdn \
        -keyalg RSA -validity 3650 -dname CN=cdn.bootstrap.example \
        -ext SAN=dns:cdn.bootstrap.example,dns:launcher.bootstrap.example 2>/dev/null
    keytool -exportcert -keystore "$work/cdn.p12" -storepass stand-in -alias cdn -file "$work/cdn.cer" 2>/dev/null
    keytool -importcert -noprompt -keystore "$work/trust.p12" -storetype PKCS12 -storepass stand-in \
        -alias cdn -file "$work/cdn.cer" 2>/dev/null
    echo "127.0.0.1 cdn.bootstrap.example launcher.bootstrap.example localhost" >"$work/hosts"
fi

java stubs/CdnServer.java "$cdn" "$work/cdn.p12" stand-in &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do
    kill -0 $server
    sleep 0.2
done

java -Djdk.net.hosts.file="$work/hosts" -Djavax.net.ssl.trustStore="$work/trust.p12" \
    -Djavax.net.ssl.trustStorePassword=stand-in "$@" -jar target/bootstrap.jar
