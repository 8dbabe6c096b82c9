/*
 * Empty package-private class with no members or behavior.
 */
package com.cn21.ecloud.yj.account;

class Placeholder {

}
