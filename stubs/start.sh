#!/usr/bin/env bash
# Starts the stand-ins (see README.md): Azurite's blob service on 127.0.0.1:10000 in the
# background, then the backend stand-in on 127.0.0.1:${PORT:-8089} in the foreground.
# Ctrl-C stops both. The app reaches them with -Dservers.base=http://127.0.0.1:8089.
set -euo pipefail
cd "$(dirname "$0")"
[ -x node_modules/.bin/azurite-blob ] || npm ci --no-audit --no-fund
node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort 10000 --inMemoryPersistence \
  --disableTelemetry --skipApiVersionCheck --loose &
azurite=$!
trap 'kill $azurite' EXIT
cd ..
mvn -B -q -pl stubs compile exec:java -Dexec.args="${PORT:-8089}"
