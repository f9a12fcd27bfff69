/*
 * Tests the shared JSONManager instance against a consumer built fresh in each setup from a
 * three-entry allergy set. Teardown removes that consumer from the manager's list, deletes its
 * linked file and empties the set. The tests cover allergy and name updates, allergen detection
 * for a product code and consumer deletion.
 */
package melveno.allergenChecker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JSONManagerTest {

    private JSONManager manager;
    private HashSet<String> testAllergies;
    private Consumer consumer1;

    JSONManagerTest(){
        manager = JSONManager.getInstance();
        testAllergies = new HashSet<>();
    }

    @BeforeEach
    void setUp() {
        manager.setConsumerJSONLocation("src/main/resources");

        testAllergies.add("egg");
        testAllergies.add("peanut");
        testAllergies.add("nut");

        consumer1 = new Consumer("alex", testAllergies);
    }

    @AfterEach
    void tearDown() {
        manager.getConsumers().remove(consumer1);
        try{consumer1.getLinkedJSON().delete();}catch (NullPointerException e){System.err.println("JSON file did not exist (this error should only be found in deleteConsumer() test");}
        consumer1 = null;
        // Removing the set from itself empties it, so the next setup starts from exactly egg,
        // peanut and nut.
        testAllergies.removeAll(testAllergies);
    }

    @Test
    void updateAllergies() {

        testAllergies.add("fish");

        manager.updateAllergies(consumer1, testAllergies);

        // The expected set now holds four entries: egg, peanut, nut and fish.
        Assertions.assertEquals(testAllergies, consumer1.getAllergies(), "The collections do not match");
    }

    @Test
    void updateName() {
        manager.updateName(consumer1, "Jane");

        Assertions.assertTrue(consumer1.getName().equals("Jane"), "The name did not update");
    }

    @Test
    void checkForAllergens() {

        FoodProduct aProduct = manager.findProduct("01268584");

        Set<String> result = manager.checkForAllergens(aProduct);

        Assertions.assertTrue(result.contains("egg"), "the egg allergen was not detected");
        Assertions.assertFalse(result.contains("wheat"));
        // An unmatched code must yield null rather than a product.
        Assertions.assertNull(manager.findProduct("00000000"));

    }

    @Test
    void deleteConsumer() {
        File jsonLocation = consumer1.getLinkedJSON();
        // Constructing the consumer is expected to have already written its file.
        Assertions.assertTrue(jsonLocation.exists());

        Assertions.assertTrue(manager.deleteConsumer(consumer1));
        Assertions.assertFalse(jsonLocation.exists());
        // A second delete of the same consumer must report false.
        Assertions.assertFalse(manager.deleteConsumer(consumer1));
    }
}
