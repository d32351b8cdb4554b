// Stand-in for the kernel's version comparison types (the real ones are not available).
package un.kernel.core.persistence;

public enum ComparisonTypeUn {
	LT, LE
}
