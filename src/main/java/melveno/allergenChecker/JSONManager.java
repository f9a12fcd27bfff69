/*
 * Keeps one shared list of consumers and the product array, which is loaded once from the
 * classpath resource products.json. A new Consumer registers itself through addConsumer, which
 * links it to a file in the consumer JSON location and writes it with Gson. Later updates rewrite
 * that same file. setConsumerJSONLocation must be called before the first Consumer is built, or a
 * null parent makes the path relative to the working directory.
 */
package melveno.allergenChecker;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import com.google.gson.Gson;

/**
 * The shared manager of the consumers, each saved as a JSON file, and of the product data.
 */
public class JSONManager {

    private static final JSONManager instance = new JSONManager();

    private final Gson gson = new Gson();
    private final List<Consumer> consumers = new ArrayList<>();
    /**
     * Field initializers run in order, so gson must be declared above this line.
     */
    private final FoodProduct[] products = gson.fromJson(new InputStreamReader(JSONManager.class.getResourceAsStream("/products.json")), FoodProduct[].class);
    private String consumerJSONLocation;

    public static JSONManager getInstance() {
        return instance;
    }

    public void setConsumerJSONLocation(String consumerJSONLocation) {
        this.consumerJSONLocation = consumerJSONLocation;
    }

    public List<Consumer> getConsumers() {
        return consumers;
    }

    void addConsumer(Consumer consumer) {
        consumers.add(consumer);
        // The path is fixed here, so updateName keeps writing to the file named after the old
        // name.
        consumer.linkedJSON = new File(consumerJSONLocation, consumer.name + ".json");
        save(consumer);
    }

    public void updateAllergies(Consumer consumer, Set<String> allergies) {
        consumer.allergies = new HashSet<>(allergies);
        save(consumer);
    }

    public void updateName(Consumer consumer, String name) {
        consumer.name = name;
        save(consumer);
    }

    public boolean deleteConsumer(Consumer consumer) {
        if (!consumers.remove(consumer)) {
            return false;
        }
        // The consumer stays removed even if deleting the file fails and this returns false.
        boolean deleted = consumer.linkedJSON.delete();
        consumer.linkedJSON = null;
        return deleted;
    }

    public FoodProduct findProduct(String barcode) {
        // With duplicate barcodes the first match wins; with no match the result is null.
        return Arrays.stream(products).filter(product -> product.barcode.equals(barcode)).findFirst().orElse(null);
    }

    public Set<String> checkForAllergens(FoodProduct product) {
        Set<String> found = new HashSet<>();
        for (Consumer consumer : consumers) {
            found.addAll(consumer.allergies);
        }
        // Consumers allergic to {nuts, milk} and {gluten}, with a product holding {milk, soy},
        // give {milk}.
        found.retainAll(product.allergens);
        return found;
    }

    private void save(Consumer consumer) {
        try {
            Files.writeString(consumer.linkedJSON.toPath(), gson.toJson(consumer));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
