#!/usr/bin/env bash
# Installs (Debian packages) and starts what the programs run beside: MariaDB, Redis and ZooKeeper,
# then loads db/schema.sql (and the seed rows of db/data.sql) into the database `rho`. Safe to run again.
set -eu
cd "$(dirname "$0")/.."
need=()
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || need+=(mariadb-server)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
[ -x /usr/share/zookeeper/bin/zkServer.sh ] || need+=(zookeeper)
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
if ! mariadb -uroot -e 'select 1' >/dev/null 2>&1; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for _ in $(seq 60); do mariadb -uroot -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
# the programs, their tests and the stand-ins each keep a connection pool
mariadb -uroot -e 'set global max_connections = 1000'
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    mkdir -p /var/lib/redis /var/log/redis
    redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no --dir /var/lib/redis --logfile /var/log/redis/ci.log
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null; then
    mkdir -p /var/lib/zookeeper /var/log/zookeeper
    ZOO_LOG_DIR=/var/log/zookeeper /usr/share/zookeeper/bin/zkServer.sh start /etc/zookeeper/conf/zoo.cfg >/dev/null
    for _ in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null && break; sleep 1; done
fi
if [ -f db/schema.sql ]; then
    mariadb -uroot -e 'create database if not exists rho character set utf8mb4'
    mariadb -uroot rho < db/schema.sql
    [ ! -f db/data.sql ] || mariadb -uroot rho < db/data.sql
fi
