#!/usr/bin/env bash
# Network namespace for the network-module stand-ins (standin.EthernetModule, standin.HfWifiModule).
# UdpPort binds locally the very port it talks to (3000, 48899), so a module can't share the phone's network
# namespace. This makes namespace "ptmod", joined to this one by the veth pair ptmod0 (here, 10.213.77.1/24) and
# ptmod1 (in ptmod, 10.213.77.2/24). A broadcast to 10.213.77.255 from here reaches the module: point the app at
# it with -Dprintertools.udp.broadcast=10.213.77.255. Run as root; needs iproute2 (ip) and java.
#   stubs/netns.sh up                   make the namespace (nothing happens if it is there)
#   stubs/netns.sh down                 stop what runs in it and remove it
#   stubs/netns.sh <Module> [args...]   make it, then run standin.<Module> in it; class path from $STANDIN_CP,
#                                       else target/test-classes; java from $JAVA, else java
set -euo pipefail
[ "$(id -u)" -eq 0 ] || exec sudo -E "$BASH" "$0" "$@"
NS=ptmod

up() {
    ip netns list | grep -qw "^$NS" || ip netns add "$NS"
    if ! ip link show ptmod0 >/dev/null 2>&1; then
        ip link add ptmod0 type veth peer name ptmod1 netns "$NS"
        ip addr add 10.213.77.1/24 broadcast 10.213.77.255 dev ptmod0
        ip link set ptmod0 up
        ip -n "$NS" addr add 10.213.77.2/24 broadcast 10.213.77.255 dev ptmod1
        ip -n "$NS" link set ptmod1 up
        ip -n "$NS" link set lo up
    fi
}

case "${1:-}" in
    up) up ;;
    down)
        if ip netns list | grep -qw "^$NS"; then
            pids=$(ip netns pids "$NS")
            [ -z "$pids" ] || kill $pids 2>/dev/null || true
            ip netns del "$NS"
        fi
        ;;
    EthernetModule | HfWifiModule)
        [ "$(id -u)" -eq 0 ] || { echo "netns.sh: run as root (ip netns)" >&2; exit 1; }
        module=$1; shift
        up
        cd "$(dirname "$0")/.."
        exec ip netns exec "$NS" "${JAVA:-java}" -cp "${STANDIN_CP:-target/test-classes}" "standin.$module" "$@"
        ;;
    *) sed -n '2,10p' "$0" >&2; exit 2 ;;
esac
