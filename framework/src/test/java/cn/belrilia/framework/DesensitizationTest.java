/*
 * Checks the masking helpers in three ways. DesensitizationUtils is called directly with each
 * masking type, both with its default kept-character counts and with explicit ones. The echo
 * filter and the space remover are tested on their own. Jackson serialization is then run on a
 * class whose fields carry @Desensitization, where a plain new ObjectMapper is expected to mask
 * during valueToTree with no extra setup.
 */
package cn.belrilia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.framework.sensitive.utils.SpaceProcessingUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.Data;

import org.junit.jupiter.api.Test;

class DesensitizationTest {

    @Test
    void masksByType() {
        // The name type keeps only the first character, so the other two characters of 张三丰 become
        // asterisks.
        assertEquals("张**", DesensitizationUtils.desensitized("张三丰", DesensitizationType.NAME));
        // The default mobile mask keeps 3 leading and 4 trailing digits, so 11 minus 7 leaves four
        // asterisks.
        assertEquals("138****5678", DesensitizationUtils.desensitized("13812345678", DesensitizationType.MOBILE_PHONE));
        // The ID card default also keeps 3 and 4, so 18 minus 7 gives 11 asterisks.
        assertEquals("330***********123X", DesensitizationUtils.desensitized("33010219900101123X", DesensitizationType.ID_CARD));
        // With start 1 and end 1, one character survives at each end, so 18 minus 2 gives 16
        // asterisks.
        assertEquals("3****************X", DesensitizationUtils.desensitized("33010219900101123X", DesensitizationType.ID_CARD, 1, 1));
        // Null input gives null rather than an exception.
        assertNull(DesensitizationUtils.desensitized(null, DesensitizationType.NAME));
    }

    @Test
    void ignoresMaskedEcho() {
        // Input that still carries mask asterisks yields null.
        assertNull(DesensitizationUtils.ignoreSetDesensitizationField("138****5678"));
        assertEquals("13812345678", DesensitizationUtils.ignoreSetDesensitizationField("13812345678"));
        // Spaces are removed everywhere, not only trimmed, so the inner space between 张 and 三丰
        // goes too.
        assertEquals("张三丰", SpaceProcessingUtils.processSpaces(" 张 三丰 "));
    }

    @Test
    void masksJsonOutput() throws Exception {
        Person person = new Person();
        person.setName("李四");
        person.setPhone("13912345678");
        person.setIdcard("33010219900101123X");
        person.setRemark("13912345678");
        JsonNode json = new ObjectMapper().valueToTree(person);
        // 李四 has two characters, so the name mask leaves 李 and one asterisk.
        assertEquals("李*", json.get("name").asText());
        assertEquals("139****5678", json.get("phone").asText());
        // start 1 and end 2 keep 3 in front and 3X behind, masking the 15 characters between them.
        assertEquals("3***************3X", json.get("idcard").asText());
        // remark holds the same number but has no annotation, so it is written unmasked.
        assertEquals("13912345678", json.get("remark").asText());
    }

    @Data
    static class Person {
        @Desensitization(type = DesensitizationType.NAME)
        private String name;
        @Desensitization(type = DesensitizationType.MOBILE_PHONE)
        private String phone;
        @Desensitization(type = DesensitizationType.ID_CARD, start = 1, end = 2)
        private String idcard;
        private String remark;
    }
}
