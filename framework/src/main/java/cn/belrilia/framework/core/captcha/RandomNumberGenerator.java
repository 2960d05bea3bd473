/*
 * A captcha code generator that draws the given number of characters at random from a candidate
 * string, with all the work done by hutool's RandomGenerator.
 */
package cn.belrilia.framework.core.captcha;

import cn.hutool.captcha.generator.RandomGenerator;

/**
 * 验证码生成器：从给定字符中随机取指定位数
 */
public class RandomNumberGenerator extends RandomGenerator {

    private static final long serialVersionUID = 1L;

    /**
     * @param baseStr 候选字符，如 "0123456789"
     * @param length  位数
     */
    public RandomNumberGenerator(String baseStr, int length) {
        super(baseStr, length);
    }
}
