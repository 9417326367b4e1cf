// Stand-in for myTarget's class m (the second argument of a x.a callback), under the SDK's short name.
package com.my.target;

public class m {
}
