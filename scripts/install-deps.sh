#!/usr/bin/env bash
# Installs the Debian packages the Android/Robolectric build needs (aapt + framework-res.apk).
set -euo pipefail
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
aapt version || true
ls -l /usr/share/android-framework-res/framework-res.apk
