// DropX Parse Server: serves the Parse REST API at /parse and static files (promo image) at /public.
// Log to stdout/stderr only (no ./logs folder); must be set before parse-server is loaded.
process.env.PARSE_SERVER_LOGS_FOLDER ??= 'null';
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const pgPort = process.env.PGPORT || 5433;
const serverURL = `http://127.0.0.1:${port}/parse`;

const parseServer = new ParseServer({
  appId: process.env.PARSE_APP_ID || 'dropx',
  clientKey: process.env.PARSE_CLIENT_KEY || 'dropx-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'dropx-master',
  databaseURI: process.env.PARSE_DATABASE_URI || `postgres://postgres@127.0.0.1:${pgPort}/parse`,
  serverURL,
  publicServerURL: serverURL,
  mountPath: '/parse',
  logsFolder: null,
  allowCustomObjectId: true, // lets seed.js create the Promo with the fixed objectId "promo0001"
});

async function main() {
  await parseServer.start();
  const app = express();
  app.use('/public', express.static(path.join(__dirname, 'public')));
  app.use('/parse', parseServer.app);
  const server = app.listen(port, '127.0.0.1', () => {
    console.log(`Parse Server listening at ${serverURL}`);
  });
  server.on('error', (err) => {
    console.error(err);
    process.exit(1);
  });
}

main().catch((err) => {
  console.error('Parse Server failed to start:', err);
  process.exit(1);
});
