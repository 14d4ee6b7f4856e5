/*
 * Holds a package, a user id and a modes string with value semantics. All three fields are final,
 * so equals and hashCode stay stable after construction.
 */
package app.database;

import text.StringFormatter;
import app.collections.Hashing;
import kotlin.jvm.internal.Intrinsics;

public final class ModeEntity {

	public final String packageName;
	public final int userId;
	public final String modes;

	/**
	 * The parameters take userId first, unlike the field order. packageName and modes must be
	 * non-null, or the check throws.
	 */
	public ModeEntity(int userId, String packageName, String modes) {
		Intrinsics.checkNotNullParameter(packageName, "packageName");
		Intrinsics.checkNotNullParameter(modes, "modes");
		this.packageName = packageName;
		this.userId = userId;
		this.modes = modes;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof ModeEntity)) return false;
		ModeEntity entity = (ModeEntity) other;
		if (!Intrinsics.areEqual(this.packageName, entity.packageName)) return false;
		if (this.userId != entity.userId) return false;
		if (!Intrinsics.areEqual(this.modes, entity.modes)) return false;
		return true;
	}

	@Override
	public String toString() {
		return StringFormatter.appendWithSuffix(new StringBuilder("ModeEntity(packageName=").append(this.packageName)
				.append(", userId=").append(this.userId)
				.append(", modes="), this.modes, ")");
	}

	@Override
	public int hashCode() {
		// packageName is mixed first, then userId through Hashing.step, and modes.hashCode() is
		// added last without a further multiply.
		return this.modes.hashCode() + Hashing.step(this.userId, this.packageName.hashCode() * 31, 31);
	}
}
