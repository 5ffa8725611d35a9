package com.evlavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlavel.ra.siebel.eai.spi.SiebelConnectionRequestInfo;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Filling bean fields from the text of forms and requests, and reading them back.
 */
public class ObjectFillerTest {
    static class Bean {
        int count = 7;
        Integer limit = 3;
        boolean active;
        String name;
    }

    static Object fill(Object bean, String... nameValues) throws Exception {
        Map map = new HashMap();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put(nameValues[i], nameValues[i + 1]);
        }
        ObjectFiller filler = new ObjectFiller(bean);
        filler.setFieldValueMap(map);
        return filler.getPopulatedObject();
    }

    @Test
    public void textIsConvertedToTheFieldType() throws Exception {
        Bean bean = (Bean) fill(new Bean(), "count", " 42 ", "limit", "", "active", "on", "name", "x", "noSuchField", "1");
        assertEquals(42, bean.count);
        assertNull("empty text clears a wrapper", bean.limit);
        assertTrue(bean.active);
        assertEquals("x", bean.name);
        fill(bean, "count", "");
        assertEquals("empty text leaves a primitive", 42, bean.count);
    }

    @Test(expected = InvalidPropertyException.class)
    public void textThatIsNoNumberIsRejected() throws Exception {
        fill(new Bean(), "count", "many");
    }

    @Test
    public void superclassFieldsAreReadAndSetByName() throws Exception {
        SiebelConnectionRequestInfo cri = (SiebelConnectionRequestInfo) new ObjectFiller(
            SiebelConnectionRequestInfo.class.getName()).getPopulatedObject();
        fill(cri, "url", "http://h/", "initialCount", "2");
        Map values = new ObjectFiller(cri).getFieldValueMap();
        assertEquals("http://h/", values.get("url"));
        assertEquals(Integer.valueOf(2), values.get("initialCount"));
        assertTrue(values.containsKey("password"));
    }
}
