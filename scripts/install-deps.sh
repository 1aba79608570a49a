#!/usr/bin/env bash
# Installs the Debian packages the Android/Robolectric build needs (aapt + framework-res.apk) and those the
# stand-ins need (socat for the serial port's pseudo-terminal, iproute2 for the network modules' namespace, ping for the
# network connect dialog's reachability check).
set -euo pipefail
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v socat >/dev/null 2>&1 || need+=(socat)
command -v ip >/dev/null 2>&1 || need+=(iproute2)
command -v ping >/dev/null 2>&1 || need+=(iputils-ping)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
aapt version || true
ls -l /usr/share/android-framework-res/framework-res.apk
