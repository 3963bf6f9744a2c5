// Stand-in for the app's API server and image server, outside servers that cannot be had here.
// It answers the app's GET calls from a JSON data file and serves placeholder images.
// Usage: node stubs/api/server.js [data file]   (default: data.json beside this file; port: $PORT or 8790)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const dataFile = process.argv[2] || path.join(__dirname, 'data.json');
const data = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const port = Number(process.env.PORT) || 8790;
const imagesDir = path.join(__dirname, 'images');

const findShop = (id) => data.shops.find((shop) => shop.id === id);
const findSubShop = (id) => data.sub_shops.find((subShop) => subShop.id === id);

function send(res, status, body, type) {
  res.writeHead(status, { 'Content-Type': type || 'application/json; charset=utf-8' });
  res.end(type ? body : JSON.stringify(body));
}

function notFound(res) {
  send(res, 404, { error: 'not_found' });
}

const routes = [
  [/^\/sub-shops\/([^/]+)$/, (res, id) => {
    const subShop = findSubShop(id);
    if (!subShop) return notFound(res);
    const shop = findShop(subShop.shop_id) || {};
    const summary = { id: shop.id, name: shop.name, logo: shop.logo, contact_card: shop.contact_card };
    send(res, 200, { sub_shop: Object.assign({}, subShop, { shop: summary }) });
  }],
  [/^\/shops\/([^/]+)$/, (res, id) => {
    const shop = findShop(id);
    if (!shop) return notFound(res);
    send(res, 200, { shop: shop });
  }],
  [/^\/sub-shops\/([^/]+)\/ads$/, (res, id) => {
    if (!findSubShop(id)) return notFound(res);
    const results = data.ads.filter((ad) => ad.sub_shop_id === id);
    send(res, 200, { serp: { results: results } });
  }],
  [/^\/images\/([^/]+)\/[^/]+$/, (res, id) => {
    fs.readFile(path.join(imagesDir, path.basename(id) + '.png'), (err, png) => {
      if (err) return notFound(res);
      send(res, 200, png, 'image/png');
    });
  }],
];

// Listens on loopback IPv4: Java clients resolve localhost to 127.0.0.1, and curl or browsers fall back to it.
http.createServer((req, res) => {
  const pathname = new URL(req.url, 'http://localhost').pathname;
  if (req.method === 'GET') {
    for (const [pattern, handle] of routes) {
      const match = pattern.exec(pathname);
      if (match) return handle(res, match[1]);
    }
  }
  notFound(res);
}).listen(port, '127.0.0.1', () => {
  console.log('API stub listening on http://localhost:' + port + '/ (data: ' + dataFile + ')');
});
