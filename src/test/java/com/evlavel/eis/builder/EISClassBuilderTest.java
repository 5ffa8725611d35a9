/*
 * Subclasses EISClassBuilder with fixed request and response element names and has it generate the
 * request and response classes for one function. The generated sources are compiled with the
 * system Java compiler. A second test checks that null metadata, and a function name that is not a
 * Java identifier, are reported as EISException.
 */
package com.evlavel.eis.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavel.builder.ClassMetaData;
import com.evlavel.eis.exception.EISException;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import javax.resource.cci.InteractionSpec;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Request and response classes of an EIS function, written by the class builder.
 */
public class EISClassBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the same element names for any interaction spec, so the tests pass null for it.
     */
    static class OrderBuilder extends EISClassBuilder {
        OrderBuilder() {
            super(null, "OrderBuilder");
        }

        public Collection getRequestElements(InteractionSpec iSpec) {
            return Arrays.asList("orderId", "customer");
        }

        public Collection getResponseElements(InteractionSpec iSpec) {
            return Arrays.asList("status", "total");
        }
    }

    @Test
    public void requestAndResponseClassesAreWrittenAndCompile() throws Exception {
        String src = folder.getRoot().getPath();
        // Function getOrder, package orders.gen, source root the temporary folder; the files are
        // expected under orders/gen, named after the function plus Request or Response.
        ClassMetaData data = new ClassMetaData("getOrder", "orders.gen", src);
        new OrderBuilder().createRequestClass(null, data);
        new OrderBuilder().createResponseClass(null, data);
        File request = new File(src, "orders/gen/getOrderRequest.java");
        File response = new File(src, "orders/gen/getOrderResponse.java");
        // The compiler's run returns 0 on success. The null streams fall back to the standard
        // ones, so compile errors appear in the test output.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", folder.newFolder("classes").getPath(), request.getPath(), response.getPath()));
        // The response element total is expected to become a String getter named getTotal.
        assertTrue(new String(java.nio.file.Files.readAllBytes(response.toPath()), "UTF-8").contains("public String getTotal()"));
    }

    @Test
    public void missingMetaDataOrBadNamesAreEisErrors() {
        try {
            new OrderBuilder().createRequestClass(null, null);
            throw new AssertionError("no meta data must fail");
        } catch (EISException expected) {
            // The message is the key class_metadata_null itself.
            assertEquals("class_metadata_null", expected.getMessage());
        }
        try {
            new OrderBuilder().createRequestClass(null, new ClassMetaData("get-order", "orders", folder.getRoot().getPath()));
            throw new AssertionError("a function that is no Java name must fail");
        } catch (EISException expected) {
            // The invalid class name, the function name plus Request, must appear in the message.
            assertTrue(expected.getMessage().contains("get-orderRequest"));
        }
    }
}
