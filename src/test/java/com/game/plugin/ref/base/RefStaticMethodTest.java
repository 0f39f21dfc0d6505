package com.game.plugin.ref.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RefStaticMethodTest {

    static class Target {
        private static int twice(int value) {
            return value * 2;
        }

        private static String greet(String name) {
            return "hi " + name;
        }
    }

    @Test
    public void invokesTheStaticMethodWithTheGivenSignature() {
        RefStaticMethod<Integer> twice = new RefStaticMethod<Integer>()
                .setClass(Target.class).setMethodName("twice").setMethodParams(int.class);

        assertEquals(Integer.valueOf(8), twice.invoke(4));
    }

    @Test
    public void fallsBackToTheNameAndKeepsTheFirstMethodFound() {
        RefStaticMethod<String> greet = new RefStaticMethod<String>()
                .setClass(Target.class).setMethodName("greet").setMethodParams(long.class);

        assertEquals("hi you", greet.invoke("you"));
        greet.setMethodName("twice").setMethodParams(int.class);
        assertEquals("hi again", greet.invoke("again"));
    }

    @Test
    public void answersTheDefaultOrNullWhenNoMethodOrTheCallFails() {
        RefStaticMethod<String> missing = new RefStaticMethod<String>()
                .setClass(Target.class).setMethodName("absent").setDefaultValue("default");
        RefStaticMethod<Integer> wrongArgument = new RefStaticMethod<Integer>()
                .setClass(Target.class).setMethodName("twice").setMethodParams(int.class);

        assertFalse(missing.hasMethod());
        assertEquals("default", missing.invoke());
        assertNull(wrongArgument.invoke("four"));
    }
}
