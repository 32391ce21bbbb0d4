// Seeds the Parse Server (REST API, master key) so exactly one Promo object exists, as described in seed.json.
const fs = require('fs');
const path = require('path');

const port = process.env.PARSE_PORT || 1337;
const base = `http://127.0.0.1:${port}/parse`;
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID || 'dropx',
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY || 'dropx-master',
  'Content-Type': 'application/json',
};
const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const fields = JSON.parse(JSON.stringify(seed.fields).replaceAll('${PARSE_PORT}', port));
const cls = seed.className;

async function call(method, url, body) {
  const res = await fetch(base + url, { method, headers, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${url}: HTTP ${res.status} ${JSON.stringify(json)}`);
  return json;
}

async function main() {
  const { results } = await call('GET', `/classes/${cls}?limit=1000&keys=objectId`);
  for (const o of results) {
    if (o.objectId !== seed.objectId) await call('DELETE', `/classes/${cls}/${o.objectId}`);
  }
  if (results.some((o) => o.objectId === seed.objectId)) {
    await call('PUT', `/classes/${cls}/${seed.objectId}`, fields);
  } else {
    await call('POST', `/classes/${cls}`, { objectId: seed.objectId, ...fields });
  }
  // Clients (the game) may only read Promo objects; writes need the master key.
  const readOnly = { find: { '*': true }, get: { '*': true }, count: { '*': true },
    create: {}, update: {}, delete: {}, addField: {} };
  await call('PUT', `/schemas/${cls}`, { className: cls, classLevelPermissions: readOnly });
  const obj = await call('GET', `/classes/${cls}/${seed.objectId}`);
  console.log(`Seeded ${cls} objectId=${obj.objectId}: ${JSON.stringify(obj)}`);
}

main().catch((err) => {
  console.error('Seed failed:', err.message);
  process.exit(1);
});
