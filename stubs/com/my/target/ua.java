// Stand-in for myTarget's class ua (the status ra takes), under the SDK's short name.
package com.my.target;

public class ua extends t {
}
