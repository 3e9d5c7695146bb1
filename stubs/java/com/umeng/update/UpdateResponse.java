// Stand-in for the Umeng update SDK's answer (com.umeng.update): this stand-in never has an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
