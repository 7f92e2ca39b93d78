#!/bin/bash
# Starts or stops a one-node Swift (Debian's packages) and memcached on 127.0.0.1, for the tests
# and the programs in src/main/java/cn/edu/pelderex/swift/test/.
#   scripts/swift-local.sh start   installs the packages if needed, writes a fresh configuration
#                                  into $SWIFT_LOCAL_DIR and starts the servers
#   scripts/swift-local.sh stop    stops what start started, by its pids
# Proxy with tempauth on 8080 (test:tester / testing, test2:tester2 / testing2), object server
# with recon on 6010, container server on 6011, account server on 6012. Logs: $SWIFT_LOCAL_DIR/log.
set -e

WORK=${SWIFT_LOCAL_DIR:-/tmp/jtang-swift-local}
RUN_USER=$(id -un)

stop() {
	for pidfile in "$WORK"/run/*.pid; do
		[ -f "$pidfile" ] || continue
		pid=$(cat "$pidfile")
		# each server runs in a session of its own, so its workers stop with it
		kill -TERM -- "-$pid" 2>/dev/null || kill -TERM "$pid" 2>/dev/null || true
		for i in $(seq 1 20); do
			kill -0 "$pid" 2>/dev/null || break
			sleep 0.5
		done
		rm -f "$pidfile"
	done
}

install() {
	if ! command -v swift-proxy-server >/dev/null || ! command -v memcached >/dev/null; then
		export DEBIAN_FRONTEND=noninteractive
		apt-get update -q
		apt-get install -y -q swift swift-proxy swift-account swift-container swift-object memcached
	fi
}

write_server_conf() { # name port pipeline
	cat > "$WORK/$1-server.conf" <<CONF
[DEFAULT]
bind_ip = 127.0.0.1
bind_port = $2
workers = 1
user = $RUN_USER
swift_dir = $WORK
devices = $WORK/node
mount_check = false

[pipeline:main]
pipeline = $3

[app:$1-server]
use = egg:swift#$1

[filter:healthcheck]
use = egg:swift#healthcheck

[filter:recon]
use = egg:swift#recon
recon_cache_path = $WORK/cache
CONF
}

write_conf() {
	rm -rf "$WORK"
	mkdir -p "$WORK/node/sdb1" "$WORK/cache" "$WORK/run" "$WORK/log"
	cat > "$WORK/swift.conf" <<CONF
[swift-hash]
swift_hash_path_suffix = jtang-local
swift_hash_path_prefix = jtang-local

[storage-policy:0]
name = Policy-0
default = yes
CONF
	cat > "$WORK/proxy-server.conf" <<CONF
[DEFAULT]
bind_ip = 127.0.0.1
bind_port = 8080
workers = 1
user = $RUN_USER
swift_dir = $WORK

[pipeline:main]
pipeline = catch_errors gatekeeper healthcheck proxy-logging cache listing_formats tempauth copy versioned_writes proxy-logging proxy-server

[app:proxy-server]
use = egg:swift#proxy
account_autocreate = true

[filter:tempauth]
use = egg:swift#tempauth
user_test_tester = testing .admin
user_test2_tester2 = testing2 .admin

[filter:cache]
use = egg:swift#memcache
memcache_servers = 127.0.0.1:11211

[filter:catch_errors]
use = egg:swift#catch_errors

[filter:gatekeeper]
use = egg:swift#gatekeeper

[filter:healthcheck]
use = egg:swift#healthcheck

[filter:proxy-logging]
use = egg:swift#proxy_logging

[filter:listing_formats]
use = egg:swift#listing_formats

[filter:copy]
use = egg:swift#copy

[filter:versioned_writes]
use = egg:swift#versioned_writes
allow_versioned_writes = true
CONF
	write_server_conf object 6010 "healthcheck recon object-server"
	write_server_conf container 6011 "healthcheck container-server"
	write_server_conf account 6012 "healthcheck account-server"
	(
		cd "$WORK"
		for ring in object:6010 container:6011 account:6012; do
			swift-ring-builder "${ring%%:*}.builder" create 10 1 1 >/dev/null
			swift-ring-builder "${ring%%:*}.builder" add "r1z1-127.0.0.1:${ring##*:}/sdb1" 1 >/dev/null
			swift-ring-builder "${ring%%:*}.builder" rebalance >/dev/null
		done
	)
}

launch() { # name command...
	local name=$1
	shift
	setsid "$@" </dev/null >"$WORK/log/$name.log" 2>&1 &
	echo $! > "$WORK/run/$name.pid"
}

start() {
	install
	stop
	write_conf
	launch memcached memcached -u "$RUN_USER" -l 127.0.0.1 -p 11211 -U 0
	for server in account container object proxy; do
		launch "$server" "swift-$server-server" "$WORK/$server-server.conf" -v
	done
	for i in $(seq 1 60); do
		if curl -sf -o /dev/null http://127.0.0.1:8080/auth/v1.0 -H 'X-Auth-User: test:tester' -H 'X-Auth-Key: testing' \
				&& curl -sf -o /dev/null http://127.0.0.1:6010/recon/load; then
			echo "Swift is up on 127.0.0.1:8080 (work folder $WORK)"
			return 0
		fi
		sleep 1
	done
	echo "Swift did not answer; logs in $WORK/log:" >&2
	tail -n 20 "$WORK"/log/*.log >&2
	return 1
}

case "$1" in
	start) start ;;
	stop) stop ;;
	*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
