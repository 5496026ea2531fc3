// Stand-in for the storefront's GraphQL API (the Storefront API 2020-04 part the app uses) over data.json, written for this project.
package com.dalritix.stubs;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.WiringFactory;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class Storefront {
    private static final Map<String, Comparator<Map<String, Object>>> SORTS = Map.of(
            "TITLE", Comparator.comparing(m -> (String) m.get("title"), String.CASE_INSENSITIVE_ORDER),
            "PRICE", Comparator.comparing(m -> (BigDecimal) m.get("_price")),
            "BEST_SELLING", Comparator.comparing(m -> -(Integer) m.get("_sold")),
            "CREATED_AT", Comparator.comparing(m -> (String) m.get("createdAt")));

    private final String base;
    private final GraphQL graphQL;
    private final Map<String, Object> root = new HashMap<>();
    private final Map<String, Map<String, Object>> nodes = new HashMap<>();
    private final Map<Integer, Map<String, Object>> products = new LinkedHashMap<>();
    private final List<Map<String, Object>> collections = new ArrayList<>();
    private final List<Map<String, Object>> customers = new ArrayList<>();
    private final Map<String, Map<String, Object>> pages = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> checkouts = new HashMap<>();

    Storefront(JsonObject data, String base) throws IOException {
        this.base = base;
        for (JsonElement e : data.getAsJsonArray("products")) {
            addProduct(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            String title = c.get("title").getAsString();
            Map<String, Object> m = node("Collection", c.get("id").getAsInt());
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement p : c.getAsJsonArray("products")) {
                items.add(products.get(p.getAsInt()));
                ((List<Object>) products.get(p.getAsInt()).get("collections")).add(m);
            }
            m.putAll(map("title", title, "image", c.get("image").getAsBoolean() ? map("src", image(handle(title))) : null, "products", items));
            collections.add(m);
        }
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = addCustomer(c.get("firstName").getAsString(), c.get("lastName").getAsString(), c.get("email").getAsString(),
                    c.get("password").getAsString(), c.get("createdAt").getAsString());
            m.put("phone", c.get("phone").isJsonNull() ? null : c.get("phone").getAsString());
            for (JsonElement o : c.getAsJsonArray("orders")) {
                ((List<Object>) m.get("orders")).add(order(o.getAsJsonArray()));
            }
        }
        for (JsonElement e : data.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            pages.put(p.get("handle").getAsString(), map("title", p.get("title").getAsString(), "body", p.get("body").getAsString()));
        }
        wireRoot();
        try (InputStream in = Storefront.class.getResourceAsStream("/storefront.graphqls")) {
            RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                    .wiringFactory(new WiringFactory() {
                        @Override
                        public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                            return Storefront.this::field;
                        }
                    })
                    .type("Node", t -> t.typeResolver(env -> env.getSchema().getObjectType((String) ((Map<String, Object>) env.getObject()).get("_type"))))
                    .build();
            graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                    new SchemaParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)), wiring)).build();
        }
    }

    static String gid(String type, Object n) {
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + n).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs one raw GraphQL text and answers it as the storefront does: data, and errors when any. */
    String execute(String query) {
        return new GsonBuilder().serializeNulls().create().toJson(
                graphQL.execute(ExecutionInput.newExecutionInput().query(query).root(root).build()).toSpecification());
    }

    /** The page a checkout's webUrl opens, listing its lines; null for an unknown checkout. */
    String checkoutPage(String token) {
        Map<String, Object> checkout = checkouts.get(token);
        if (checkout == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1><ul>");
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> line : (List<Map<String, Object>>) checkout.get("_lines")) {
            Map<String, Object> variant = (Map<String, Object>) line.get("variant");
            int quantity = (Integer) line.get("quantity");
            html.append("<li>").append(variant.get("_productTitle")).append(" - ").append(variant.get("title"))
                    .append(" x ").append(quantity).append(": ").append(variant.get("price")).append("</li>");
            total = total.add(new BigDecimal((String) variant.get("price")).multiply(BigDecimal.valueOf(quantity)));
        }
        return html.append("</ul><p>Total: ").append(total).append("</p></body></html>").toString();
    }

    private void wireRoot() {
        root.put("collections", (DataFetcher<?>) env -> collections);
        root.put("products", (DataFetcher<?>) env -> {
            // Search here is a plain match on the title: every whitespace-separated word must
            // occur in it, ignoring case, and an empty query matches everything. The storefront's
            // query syntax also reaches other fields and accepts field:value terms.
            String[] words = ((String) env.getArgumentOrDefault("query", "")).toLowerCase().trim().split("\\s+");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : products.values()) {
                String title = ((String) p.get("title")).toLowerCase();
                boolean all = true;
                for (String w : words) {
                    all &= title.contains(w);
                }
                if (all) {
                    found.add(p);
                }
            }
            return found;
        });
        root.put("productRecommendations", (DataFetcher<?>) env -> {
            Map<String, Object> product = nodes.get((String) env.getArgument("productId"));
            if (product == null || !"Product".equals(product.get("_type"))) {
                return null;
            }
            List<Map<String, Object>> related = new ArrayList<>();
            for (Map<String, Object> c : (List<Map<String, Object>>) product.get("collections")) {
                for (Map<String, Object> p : (List<Map<String, Object>>) c.get("products")) {
                    if (p != product && !related.contains(p)) {
                        related.add(p);
                    }
                }
            }
            // Recommendations here are the other products of the same collections, in collection
            // order, at most ten; the storefront chooses them by its own rules.
            return related.subList(0, Math.min(10, related.size()));
        });
        root.put("node", (DataFetcher<?>) env -> nodes.get((String) env.getArgument("id")));
        root.put("pageByHandle", (DataFetcher<?>) env -> pages.get((String) env.getArgument("handle")));
        root.put("customer", (DataFetcher<?>) env -> tokens.get((String) env.getArgument("customerAccessToken")));
        root.put("customerAccessTokenCreate", (DataFetcher<?>) env -> {
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> customer = byEmail((String) input.get("email"));
            if (customer == null || !customer.get("_password").equals(input.get("password"))) {
                return map("customerAccessToken", null, "customerUserErrors", List.of(error("UNIDENTIFIED_CUSTOMER", "Unidentified customer", "input")));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, customer);
            // expiresAt is only reported here. The customer field looks a token up with no check
            // of it, whereas the storefront refuses an expired token.
            return map("customerAccessToken", map("accessToken", token, "expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()),
                    "customerUserErrors", List.of());
        });
        root.put("customerAccessTokenDelete", (DataFetcher<?>) env -> {
            String token = env.getArgument("customerAccessToken");
            if (tokens.remove(token) == null) {
                return map("deletedAccessToken", null, "userErrors", List.of(map("field", null, "message", "Access token does not exist")));
            }
            return map("deletedAccessToken", token, "userErrors", List.of());
        });
        root.put("customerCreate", (DataFetcher<?>) env -> {
            Map<String, Object> input = env.getArgument("input");
            String email = (String) input.get("email");
            String password = (String) input.get("password");
            List<Object> errors = new ArrayList<>();
            if (byEmail(email) != null) {
                errors.add(error("TAKEN", "Email has already been taken", "input", "email"));
            }
            if (password.length() < 5) {
                errors.add(error("TOO_SHORT", "Password is too short (minimum is 5 characters)", "input", "password"));
            }
            Map<String, Object> customer = errors.isEmpty() ? addCustomer((String) input.get("firstName"), (String) input.get("lastName"), email, password,
                    Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()) : null;
            return map("customer", customer, "customerUserErrors", errors);
        });
        root.put("checkoutCreate", (DataFetcher<?>) env -> {
            List<Map<String, Object>> items = (List<Map<String, Object>>) ((Map<String, Object>) env.getArgument("input")).getOrDefault("lineItems", List.of());
            List<Object> lines = new ArrayList<>();
            List<Object> errors = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Map<String, Object> variant = nodes.get((String) items.get(i).get("variantId"));
                if (variant == null || !"ProductVariant".equals(variant.get("_type"))) {
                    errors.add(error("INVALID", "Variant is invalid", "input", "lineItems", String.valueOf(i), "variantId"));
                } else {
                    lines.add(map("variant", variant, "quantity", items.get(i).get("quantity")));
                }
            }
            if (!errors.isEmpty()) {
                return map("checkout", null, "checkoutUserErrors", errors);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // webUrl leads to this server's own page, which checkoutPage renders as a plain list
            // of lines and a total. On the storefront, webUrl opens its web checkout.
            Map<String, Object> checkout = map("_type", "Checkout", "id", gid("Checkout", token), "webUrl", base + "/checkout/" + token, "_lines", lines);
            checkouts.put(token, checkout);
            return map("checkout", checkout, "checkoutUserErrors", List.of());
        });
    }

    /** Every field: the source map's value (computed when it is a fetcher), paged into a connection or cut by first. */
    private Object field(DataFetchingEnvironment env) throws Exception {
        Object value = ((Map<String, Object>) env.getSource()).get(env.getFieldDefinition().getName());
        if (value instanceof DataFetcher) {
            value = ((DataFetcher<?>) value).get(env);
        }
        boolean connection = GraphQLTypeUtil.unwrapAll(env.getFieldType()).getName().endsWith("Connection");
        if (!(value instanceof List) || (!connection && env.getArgument("first") == null)) {
            return value;
        }
        List<Map<String, Object>> all = new ArrayList<>((List<Map<String, Object>>) value);
        String sortKey = env.getArgument("sortKey");
        // Only the four keys in SORTS are applied; any other key leaves the data order here. The
        // storefront also sorts by keys such as RELEVANCE or ID.
        if (sortKey != null && SORTS.containsKey(sortKey)) {
            all.sort(SORTS.get(sortKey));
        }
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            Collections.reverse(all);
        }
        String after = env.getArgument("after");
        // Cursors here are the Base64 of "cursor:" plus the list index, decoded back by skipping
        // those seven characters. Storefront cursors are opaque, so this only works with cursors
        // this class handed out.
        int from = after == null ? 0 : Integer.parseInt(new String(Base64.getDecoder().decode(after), StandardCharsets.UTF_8).substring(7)) + 1;
        Integer first = env.getArgument("first");
        int to = first == null ? all.size() : Math.min(all.size(), from + first);
        if (!connection) {
            return all.subList(from, to);
        }
        List<Object> edges = new ArrayList<>();
        for (int i = from; i < to; i++) {
            edges.add(map("cursor", Base64.getEncoder().encodeToString(("cursor:" + i).getBytes(StandardCharsets.UTF_8)), "node", all.get(i)));
        }
        // pageInfo carries only hasNextPage here; the storefront also returns hasPreviousPage.
        return map("edges", edges, "pageInfo", map("hasNextPage", to < all.size()));
    }

    private void addProduct(JsonObject p) {
        int n = p.get("id").getAsInt();
        String title = p.get("title").getAsString();
        String html = p.get("descriptionHtml").getAsString();
        Map<String, Object> product = node("Product", n);
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= p.get("images").getAsInt(); i++) {
            images.add(map("src", image(handle(title) + "-" + i)));
        }
        JsonArray data = p.getAsJsonArray("variants");
        String option = data.get(0).getAsJsonArray().get(0).getAsString().equals("Default Title") ? "Title" : "Size";
        List<Object> variants = new ArrayList<>();
        List<String> values = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        List<String> compareAt = new ArrayList<>();
        boolean available = false;
        for (int i = 0; i < data.size(); i++) {
            JsonArray v = data.get(i).getAsJsonArray();
            String name = v.get(0).getAsString();
            int quantity = v.get(1).getAsInt();
            String price = v.get(2).getAsString();
            String compare = v.get(3).isJsonNull() ? null : v.get(3).getAsString();
            Map<String, Object> variant = node("ProductVariant", n * 100 + i + 1);
            variant.putAll(map("title", name, "price", price, "compareAtPriceV2", compare == null ? null : money(compare), "availableForSale", quantity > 0, "quantityAvailable", quantity,
                    "selectedOptions", List.of(map("name", option, "value", name)), "image", images.isEmpty() ? null : images.get(0), "_productTitle", title));
            variants.add(variant);
            values.add(name);
            prices.add(price);
            compareAt.add(compare == null ? "0.0" : compare);
            available |= quantity > 0;
        }
        List<Object> metafields = new ArrayList<>();
        if (p.has("metafields")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("metafields").entrySet()) {
                metafields.add(map("key", e.getKey(), "value", e.getValue().getAsString()));
            }
        }
        product.putAll(map("title", title, "handle", handle(title), "description", html.replaceAll("<[^>]*>", ""),
                "createdAt", p.get("createdAt").getAsString(), "availableForSale", available, "images", images, "variants", variants,
                "options", List.of(map("name", option, "values", values)), "priceRange", range(prices), "compareAtPriceRange", range(compareAt),
                "metafields", metafields, "collections", new ArrayList<>(), "_price", new BigDecimal(Collections.min(prices, Comparator.comparing(BigDecimal::new))),
                "_sold", p.get("sold").getAsInt()));
        products.put(n, product);
    }

    private Map<String, Object> addCustomer(String firstName, String lastName, String email, String password, String createdAt) {
        String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        Map<String, Object> customer = map("id", gid("Customer", customers.size() + 1), "displayName", name.isEmpty() ? email : name,
                "email", email, "firstName", firstName, "lastName", lastName, "phone", null, "createdAt", createdAt, "updatedAt", createdAt,
                "orders", new ArrayList<>(), "_password", password);
        customers.add(customer);
        return customer;
    }

    /** An order from its data row: number, processedAt, financial status, [[variant, quantity]...], then courier and AWB when fulfilled. */
    private Map<String, Object> order(JsonArray o) {
        List<Object> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : o.get(3).getAsJsonArray()) {
            Map<String, Object> variant = nodes.get(gid("ProductVariant", e.getAsJsonArray().get(0).getAsInt()));
            int quantity = e.getAsJsonArray().get(1).getAsInt();
            lines.add(map("title", variant.get("_productTitle"), "quantity", quantity, "variant", variant));
            total = total.add(new BigDecimal((String) variant.get("price")).multiply(BigDecimal.valueOf(quantity)));
        }
        boolean fulfilled = o.size() > 4;
        List<Object> fulfillments = fulfilled ? List.of(map("trackingCompany", o.get(4).getAsString(), "trackingInfo", List.of(map("number", o.get(5).getAsString(),
                "url", base + "/track/courier/track/awb/" + o.get(5).getAsString())))) : List.of();
        return map("orderNumber", o.get(0).getAsInt(), "processedAt", o.get(1).getAsString(), "financialStatus", o.get(2).getAsString(),
                "fulfillmentStatus", fulfilled ? "FULFILLED" : "UNFULFILLED", "totalPriceV2", money(total.toString()),
                "successfulFulfillments", fulfillments, "lineItems", lines);
    }

    private Map<String, Object> byEmail(String email) {
        for (Map<String, Object> c : customers) {
            if (((String) c.get("email")).equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> node(String type, int n) {
        Map<String, Object> m = map("_type", type, "id", gid(type, n));
        nodes.put((String) m.get("id"), m);
        return m;
    }

    private String image(String name) {
        return base + "/img/" + name + ".png";
    }

    private static String handle(String title) {
        return title.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private static Map<String, Object> range(List<String> amounts) {
        Comparator<String> byValue = Comparator.comparing(BigDecimal::new);
        return map("minVariantPrice", money(Collections.min(amounts, byValue)), "maxVariantPrice", money(Collections.max(amounts, byValue)));
    }

    private static Map<String, Object> money(String amount) {
        // Every amount is in INR here, whereas the storefront reports the shop's own currency.
        return map("amount", amount, "currencyCode", "INR");
    }

    private static Map<String, Object> error(String code, String message, String... field) {
        return map("code", code, "field", List.of(field), "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
