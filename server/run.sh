#!/usr/bin/env bash
# Starts/stops the local DropX Parse backend: a throwaway PostgreSQL 15 cluster plus the Parse Server in this folder.
set -euo pipefail

cd "$(dirname "$0")"
export PARSE_PORT="${PARSE_PORT:-1337}" PGPORT="${PGPORT:-5433}"
PGBIN=/usr/lib/postgresql/15/bin
PGBASE=/tmp/dropx-parse-pg          # cluster dir (data/ inside), recreated on every start
PIDFILE=/tmp/parse-server.pid
LOG=/tmp/parse-server.log
HEALTH="http://127.0.0.1:$PARSE_PORT/parse/health"

as_pg() { runuser -u postgres -- "$@"; }

stop() {
  if [[ -f $PIDFILE ]]; then
    pid=$(cat "$PIDFILE")
    if kill "$pid" 2>/dev/null; then
      for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
      kill -9 "$pid" 2>/dev/null || true
    fi
    rm -f "$PIDFILE"
  fi
  if [[ -f $PGBASE/data/postmaster.pid ]]; then
    as_pg "$PGBIN/pg_ctl" -D "$PGBASE/data" -m fast -w stop
  fi
  echo "stopped"
}

start() {
  stop >/dev/null
  if curl -sf "$HEALTH" >/dev/null; then
    echo "something else already answers on port $PARSE_PORT" >&2; exit 1
  fi
  if [[ ! -x $PGBIN/initdb ]]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15
  fi
  rm -rf "$PGBASE"
  install -d -o postgres -g postgres -m 700 "$PGBASE"
  as_pg "$PGBIN/initdb" -D "$PGBASE/data" -U postgres -A trust -E UTF8 --no-sync >/dev/null
  as_pg "$PGBIN/pg_ctl" -D "$PGBASE/data" -l "$PGBASE/postgres.log" -w -t 60 \
    -o "-h 127.0.0.1 -p $PGPORT -k $PGBASE -c fsync=off" start >/dev/null
  as_pg "$PGBIN/createdb" -h 127.0.0.1 -p "$PGPORT" -U postgres parse

  [[ -d node_modules ]] || npm ci --no-audit --no-fund
  setsid nohup node index.js >"$LOG" 2>&1 </dev/null &
  echo $! >"$PIDFILE"
  for _ in $(seq 120); do
    if curl -sf "$HEALTH" | grep -q '"ok"'; then
      node seed.js
      echo "Parse Server up at http://127.0.0.1:$PARSE_PORT/parse (log $LOG)"
      return 0
    fi
    kill -0 "$(cat "$PIDFILE")" 2>/dev/null || break
    sleep 0.5
  done
  echo "Parse Server did not become healthy; last log lines:" >&2
  tail -n 30 "$LOG" >&2
  exit 1
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
