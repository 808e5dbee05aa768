#!/bin/bash
# Starts the ITM-Factory IDE built by `mvn verify`: unpacks the product archive for this machine's
# architecture into target/ide (once) and launches it on the given workspace folder.
# Runs under Xvfb when there is no display. Usage: ./run-ide.sh [workspace-dir] [extra java args...]
set -eu
here=$(cd "$(dirname "$0")" && pwd)
ws=$(realpath -m "${1:-$here/target/workspace}")
shift || true
case "$(uname -m)" in
  aarch64|arm64) arch=aarch64 ;;
  *) arch=x86_64 ;;
esac
archive="$here/product/target/products/itmf-ide-linux.gtk.$arch.tar.gz"
ide="$here/target/ide/$arch"
if [ ! -d "$ide/itmf-ide" ]; then
  [ -f "$archive" ] || { echo "No product archive: run 'xvfb-run -a mvn -B verify' first" >&2; exit 1; }
  mkdir -p "$ide" && tar -xzf "$archive" -C "$ide"
fi
cd "$ide/itmf-ide"
launcher=(java -Xmx1g "$@" -jar plugins/org.eclipse.equinox.launcher_*.jar -data "$ws")
if [ -z "${DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x1024x24" "${launcher[@]}"
fi
exec "${launcher[@]}"
